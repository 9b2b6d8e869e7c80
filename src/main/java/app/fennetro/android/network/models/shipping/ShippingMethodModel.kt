package app.fennetro.android.network.models.shipping

import app.fennetro.android.network.models.userProfile.Shipping

/** Body of the applicable-shipping-methods call. */
class ShippingMethodModel(var shipping_methods: List<*>, var shipping: Shipping, var line_items: List<*>)
