/*
 * Shows a full-width dialog listing two photo choices, take a photo or choose one, in a vertical
 * RecyclerView. All setup happens in init, which ends by subscribing a PhotosResultCallback for
 * this dialog to the adapter's click stream.
 */
package app.photo.options

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.photos.adapter.PhotoOptionAdapter
import app.photos.model.PhotoOption
import app.photos.model.PhotoOptionType
import app.push.ResourceIds
import butterknife.ButterKnife
import com.quarinix.R

class PhotoOptionsDialog(activity: Activity) : Dialog(activity) {

    var optionsAdapter: PhotoOptionAdapter? = null

    @JvmField var optionSelectedListener: ((PhotoOption) -> Unit)? = null

    init {
        // Below API 23 the title bar is removed; requestWindowFeature must come before
        // setContentView, which would otherwise make it throw.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.dialog_photo_options)
        ButterKnife.bind(this)

        val window = window
        val wlp = window?.attributes

        // The width comes from the default display's size in pixels; on a 1080-pixel-wide display
        // wlp.width becomes 1080, so the dialog spans the screen.
        if (wlp != null) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)

            wlp.width = size.x
        }

        window?.attributes = wlp

        optionsAdapter = PhotoOptionAdapter()

        findViewById<RecyclerView>(ResourceIds.photoOptionsRv).adapter = optionsAdapter
        findViewById<RecyclerView>(ResourceIds.photoOptionsRv).layoutManager =
            LinearLayoutManager(context)

        // The list order fixes the display order: take photo first, then choose photo.
        optionsAdapter?.items =
            mutableListOf(
                PhotoOption(
                    R.drawable.ic_camera,
                    R.string.take_photo,
                    PhotoOptionType.TAKE_PHOTO
                ),
                PhotoOption(
                    R.drawable.ic_photo,
                    R.string.choose_photo,
                    PhotoOptionType.CHOOSE_PHOTO
                )
            )

        optionsAdapter?.clickStream?.subscribe(PhotosResultCallback(this))
    }
}
