// Stands in for the picker's request options (androidx PickVisualMediaRequest, whose media type the app sets directly).
package picker

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

class PickerOptions {
    var option: PickVisualMedia.VisualMediaType = PickVisualMedia.ImageAndVideo

    fun toRequest(): PickVisualMediaRequest = PickVisualMediaRequest.Builder().setMediaType(option).build()
}
