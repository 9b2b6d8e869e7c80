package androidx.profileinstaller

import androidx.recyclerview.widget.LinearLayoutManager
import app.fennetro.android.network.models.productDetail.ProductDetailsImageModel

/**
 * Runnable that scrolls the layout manager in e to the selected image of f, at offset d.
 */
public class a_2 : Runnable {
    @JvmField
    public val c: Int
    @JvmField
    public val e: Any?
    @JvmField
    public val d: Int
    @JvmField
    public val f: Any?

    public constructor(target: LinearLayoutManager?, payload: ProductDetailsImageModel?, offset: Int) {
        this.c = 1
        this.e = target
        this.f = payload
        this.d = offset
    }

    public override fun run() {
        val layoutManager: LinearLayoutManager = this.e as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset((this.f as ProductDetailsImageModel).selectedImage, this.d)

    }
}
