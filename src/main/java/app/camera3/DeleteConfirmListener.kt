/*
 * Handles the positive button of a delete confirmation by deleting the record's file from disk. On
 * success it drops that record from the panel, refreshes the adapter and restores the scroll
 * position. On failure it shows a localized message dialog instead. When the last record is
 * removed, the panel reports the deletion and closes rather than refreshing an empty list.
 */
package app.camera3

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.camera.LocaleUtil
import app.camera.XtAiPhotoRecord
import app.util.DeviceUtils
import com.tutuai.app.R

class DeleteConfirmListener(private val owner: BorderPanelView, private val item: XtAiPhotoRecord) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.config.javaClass
        val itemId = item.file
        val deleted = try {
            itemId.delete()
        } catch (th: Throwable) {
            DeviceUtils.wrapFailure(th)
        }
        // A caught failure is never true, so it is treated like a refused delete
        if (deleted == true) {
            val updated = ArrayList<XtAiPhotoRecord>()
            for (item2 in owner.items) {
                // Records are matched by file, so every record pointing at the deleted file is
                // dropped together.
                if (item2.file != itemId) {
                    updated.add(item2)
                }
            }
            owner.items = updated
            if (updated.isEmpty()) {
                owner.onDeleted?.invoke()
                owner.onClose?.invoke()
                return
            }
            // Clamps the remembered position to the shortened list; for example, position 4 with 3
            // records left becomes 2.
            val newPos = owner.firstVisiblePosition.coerceAtMost((owner.items.size - 1))
            owner.firstVisiblePosition = newPos
            owner.adapter.items = updated
            owner.adapter.notifyDataSetChanged()
            // Posted rather than run now, so the scroll happens after the current change has been
            // handled.
            owner.recycler.post(ScrollRunnable(owner, 1))
            owner.onDeleted?.invoke()
        } else {
            val isChinese = LocaleUtil.isChinese
            val message = if (isChinese) "\u5220\u9664\u5931\u8d25" else "Unable to delete"
            val dialogBuilder2 = AlertDialog.Builder(owner.context, R.style.XtAiCameraBorderDialogStyle)
            dialogBuilder2.setMessage(message)
            dialogBuilder2.setPositiveButton(if (isChinese) "\u77e5\u9053\u4e86" else "OK", null as DialogInterface.OnClickListener?)
            dialogBuilder2.create().show()
        }
    }
}
