/*
 * Holds one pending scroll of a product's thumbnail strip. The constructor keeps the layout
 * manager, image model and offset, and run scrolls so the model's selectedImage index sits that
 * many pixels from the list's start edge.
 */
package androidx.profileinstaller

import androidx.recyclerview.widget.LinearLayoutManager
import app.fennetro.android.network.models.productDetail.ProductDetailsImageModel

/**
 * Runnable that scrolls the thumbnails' layout manager to the selected image of the image model, at the offset.
 */
public class ThumbnailScrollRunnable : Runnable {
    @JvmField
    public val kind: Int
    @JvmField
    public val layoutManager: Any?
    @JvmField
    public val offset: Int
    @JvmField
    public val imageModel: Any?

    public constructor(target: LinearLayoutManager?, payload: ProductDetailsImageModel?, offset: Int) {
        this.kind = 1
        this.layoutManager = target
        this.imageModel = payload
        this.offset = offset
    }

    public override fun run() {
        // Fields are typed Any?, so run casts them back; a null manager or model throws here.
        val layoutManager: LinearLayoutManager = this.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset((this.imageModel as ProductDetailsImageModel).selectedImage, this.offset)

    }
}
