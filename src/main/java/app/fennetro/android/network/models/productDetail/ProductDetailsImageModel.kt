/*
 * An image list of any element type, together with the index of the selected image.
 */
package app.fennetro.android.network.models.productDetail

class ProductDetailsImageModel(var selectedImage: Int, var imagesList: ArrayList<*>)
