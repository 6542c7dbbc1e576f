/*
 * Runs the camera page's deferred jobs through the views that own them and checks what each job
 * leaves on screen or on disk. The photos are real JPEGs saved through PhotoStore. Decodes run on
 * the owner's pool and post back to the main looper, so the tests idle that looper, and
 * awaitBitmap polls until an ImageView shows a bitmap. The jobs covered are thumbnail sampling and
 * scroll position in PhotoPickerView, full-size pages in BorderPanelView, a late decode for a cell
 * bound again, scrolling BorderSelectorView to the selected card, revealing BlurPreviewView on the
 * current renderer's first frame, and storing a photo copy that is also inserted into MediaStore.
 */
package app.dispatch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.camera.CameraPage
import app.camera.PhotoStore
import app.camera2.BlurPreviewView
import app.camera3.BorderItemView
import app.camera3.BorderPanelView
import app.camera3.BorderSelectorView
import app.camera3.CameraBorderItem
import app.camera3.PhotoPickerView
import app.camera3.PhotoViewHolder
import app.camera3.ResourceState
import app.device.BinaryMessenger
import app.log.NativePageHost
import app.util.DensityUtil
import com.tutuai.app.MainActivity
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The camera page's deferred jobs (DeferredCall 19, 23, 24, 25, 28; DelayedRunnable 20), run by their owners. */
@RunWith(RobolectricTestRunner::class)
class DeferredCallJobsTest {
    private fun activity(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Encodes a blank square bitmap of the given side as a JPEG at quality 80, so decoded widths
     * can be compared with side.
     */
    private fun jpeg(side: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
    }.toByteArray()

    /** Idles the main looper until [image] shows a bitmap (the decode runs on the owner's pool). */
    private fun awaitBitmap(image: ImageView): Bitmap {
        // The loop gives up after ten seconds, and the cast below then throws if no bitmap has
        // arrived.
        val end = System.currentTimeMillis() + 10_000
        while ((image.drawable as? BitmapDrawable)?.bitmap == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Each pass runs whatever the pool has posted back to the main thread, which is where
            // the bitmap is set.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return (image.drawable as BitmapDrawable).bitmap
    }

    @Test
    fun albumReloadShowsSampledThumbnailsAndScrollsToTheLastPhoto() {
        val activity = activity()
        val store = PhotoStore(activity)
        // Modification times fall as the index grows: photo 0 gets 30,000,000 ms and photo 29 gets
        // 1,000,000 ms, so index 29 is the oldest file.
        repeat(30) { store.savePhoto(jpeg(1200))!!.setLastModified(1_000_000L * (30 - it)) }
        val picker = PhotoPickerView(activity, store)
        activity.setContentView(picker)
        picker.reload()
        shadowOf(Looper.getMainLooper()).idle()
        // DelayedRunnable 20: the grid ends at the last (oldest) photo.
        val grid = picker.recyclerView.layoutManager as GridLayoutManager
        assertEquals(29, grid.findLastVisibleItemPosition())
        // DeferredCall 24: a 1200 px photo is decoded at 1/4, the largest step keeping both sides >= 256 px.
        val cell = picker.recyclerView.getChildAt(picker.recyclerView.childCount - 1) as ImageView
        // 1200 / 4 = 300 keeps both sides at 256 or more, while 1/8 would give 150, which is below
        // it.
        assertEquals(300, awaitBitmap(cell).width)
    }

    @Test
    fun photoPagerShowsThePhotoAtFullSize() {
        val activity = activity()
        val store = PhotoStore(activity)
        store.savePhoto(jpeg(1200))
        val panel = BorderPanelView(activity, store)
        activity.setContentView(panel)
        // bind takes the photo list and the index to show, here the only photo at 0.
        panel.bind(store.listPhotos(), 0)
        shadowOf(Looper.getMainLooper()).idle()
        // DeferredCall 28: the pager page gets the photo decoded without sampling.
        assertEquals(1200, awaitBitmap(panel.recycler.getChildAt(0) as ImageView).width)
    }

    @Test
    fun lateDecodeForACellReboundToAnotherPhotoIsDropped() {
        val activity = activity()
        val store = PhotoStore(activity)
        val (first, second) = List(2) { store.savePhoto(jpeg(300))!! }
        // The cell's record already points at the second photo before the decode for the first one
        // runs.
        val cell = PhotoViewHolder(ImageView(activity)).apply { record = second }
        activity.setContentView(cell.image)
        // DeferredCall 28 started for the first photo finishes after the cell was bound to the second.
        DeferredCall(28, first, cell).run()
        shadowOf(Looper.getMainLooper()).idle()
        // The finished decode belongs to a photo the cell no longer shows, so it sets nothing and
        // the image stays empty.
        assertNull(cell.image.drawable)
    }

    @Test
    fun borderStripScrollsTheSelectedCardIntoViewWhenShown() {
        val activity = activity()
        val strip = BorderSelectorView(activity)
        activity.setContentView(strip)
        for (i in 0 until 10) {
            // The cards as CameraPage.renderBorders lays them into the strip.
            val card = BorderItemView(strip.context, CameraBorderItem("b$i", "B$i", null, null, ResourceState.READY, false, false))
            strip.cards.add(card)
            // Each card takes 102 dp plus an 8 dp end margin, 110 dp in all, converted to pixels
            // against the strip. Ten cards span about 1100 dp, which leaves the strip room to
            // scroll.
            strip.stackView.addView(card, LinearLayout.LayoutParams(DensityUtil.dpToPx(strip, 102f), DensityUtil.dpToPx(strip, 166f))
                .apply { marginEnd = DensityUtil.dpToPx(strip, 8f) })
        }
        // Idling first lays the cards out, so their left positions are known before show.
        shadowOf(Looper.getMainLooper()).idle()
        strip.selectedId = "b5"
        strip.show()
        // Card 5 starts five steps of 110 dp, or about 550 dp, into the strip, so the expected
        // scroll is that left edge minus 16 dp in pixels.
        shadowOf(Looper.getMainLooper()).idle()
        // DeferredCall 25: the selected card sits 16 dp from the strip's left edge.
        assertEquals(strip.cards[5].left - DensityUtil.dpToPx(strip, 16f), strip.scrollView.scrollX)
    }

    /**
     * Builds an EGL handle of the given class through its non-public constructor that takes a
     * long, here 0.
     */
    private fun <T> eglHandle(type: Class<T>): T =
        type.getDeclaredConstructor(Long::class.javaPrimitiveType).apply { isAccessible = true }.newInstance(0L)

    @Test
    fun previewTurnsVisibleOnlyOnTheCurrentRenderersFirstFrame() {
        // The EGL "none" handles Android's native class init sets (Robolectric leaves them null).
        EGL14.EGL_NO_DISPLAY = eglHandle(EGLDisplay::class.java)
        EGL14.EGL_NO_CONTEXT = eglHandle(EGLContext::class.java)
        EGL14.EGL_NO_SURFACE = eglHandle(EGLSurface::class.java)
        val view = BlurPreviewView(activity())
        view.onSurfaceTextureAvailable(SurfaceTexture(false), 640, 480)
        val stale = view.renderer!!
        // A second surface gives the view a new renderer. The first one then no longer matches
        // view.renderer, though its thread still runs.
        view.onSurfaceTextureAvailable(SurfaceTexture(false), 640, 480)
        val current = view.renderer!!
        // DeferredCall 23: a replaced renderer's first frame leaves the preview hidden; the current one reveals it.
        stale.onFirstFrame()
        shadowOf(Looper.getMainLooper()).idle()
        // After the stale frame, the alpha stays at 0 and the preview is still hidden.
        assertEquals(0f, view.textureView.alpha)
        current.onFirstFrame()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1f, view.textureView.alpha)
        // Both render threads are stopped, so neither outlives the test.
        stale.renderThread.quitSafely()
        current.renderThread.quitSafely()
    }

    @Test
    fun borderlessCopyIsStoredAndOfferedToTheSystemAlbum() {
        val activity = activity()
        val page = CameraPage(BinaryMessenger(activity, NativePageHost(activity), "s1", "aiCamera", null))
        val bytes = jpeg(64)
        // DeferredCall 19 as PhotoProcessTask queues it on the page's camera executor.
        page.cameraExecutor.execute(DeferredCall(19, page, bytes))
        // Waiting on an empty job queued after the DeferredCall lets the earlier work finish
        // first. The shared executor is waited on the same way, so work passed on there is done
        // before the checks too.
        page.cameraExecutor.submit {}.get(10, TimeUnit.SECONDS)
        CameraPage.sharedExecutor.submit {}.get(10, TimeUnit.SECONDS)
        // single() requires that exactly one photo was stored, and its bytes must equal the input
        // unchanged.
        val saved = page.navState.listPhotos().single().file
        assertTrue(saved.readBytes().contentEquals(bytes))
        val inserts = shadowOf(activity.contentResolver).insertStatements
        // Robolectric's resolver shadow records the MediaStore insert, and its display name must
        // match the stored file's name.
        assertEquals(saved.name, inserts.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
    }
}
