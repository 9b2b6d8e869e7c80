package androidx.profileinstaller

import androidx.recyclerview.widget.LinearLayoutManager
import app.fennetro.android.network.models.productDetail.ProductDetailsImageModel

/**
 * Runnable that holds one of two actions; c is fixed by the constructor used and picks the branch
 * in run, so e and f must hold the types that branch casts to.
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

    public constructor(target: DeviceProfileWriter?, offset: Int, payload: Any?) {
        this.c = 0
        this.e = target
        this.d = offset
        this.f = payload
    }

    public constructor(target: LinearLayoutManager?, payload: ProductDetailsImageModel?, offset: Int) {
        this.c = 1
        this.e = target
        this.f = payload
        this.d = offset
    }

    // c selects which of the two captured actions runs.
    public override fun run() {
        // Any c other than 0 is treated as the scroll case; only the two constructors set c, to 0
        // or 1.
        if (this.c != 0) {
            val layoutManager: LinearLayoutManager = this.e as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset((this.f as ProductDetailsImageModel).selectedImage, this.d)
        } else {
            DeviceProfileWriter.a(this.e as DeviceProfileWriter, this.d, this.f)
        }

    }
}
