/*
 * Holds one catalog item's data, which the cart models here use as their product. Prices are kept
 * as strings and stock data may be absent. The nested images, attributes and metadata come from
 * the sibling models. Every field has a default, so an item built without arguments has zeros,
 * false, empty strings, empty lists or null.
 */
package app.fennetro.android.network.models.asyncDashboard

import app.fennetro.android.network.models.commonModel.Title

/**
 * manage_stock and low_stock_amount are typed Any?, so they hold whatever JSON value arrives and
 * need a type check before use.
 */
class Value(
    var id: Long = 0,
    var name: String? = null,
    var title: Title = Title(),
    var link: String? = null,
    var permalink: String? = null,
    var external_url: String = "",
    var type: String? = null,
    var count: Int = 0,
    var price: String? = null,
    var regular_price: String? = null,
    var sale_price: String? = null,
    var on_sale: Boolean = false,
    var ams_price_to_display: String? = null,
    var ams_product_discount_percentage: Double = 0.0,
    var average_rating: String? = null,
    var rating_count: Int = 0,
    var stock_quantity: Int? = null,
    var stock_status: String? = null,
    var manage_stock: Any? = null,
    var low_stock_amount: Any? = null,
    var backorders: String? = null,
    var sold_individually: Boolean = false,
    var virtual: Boolean = false,
    var related_ids: List<Int>? = null,
    var images: List<Image> = emptyList(),
    var default_attributes: List<DefaultAttribute>? = null,
    var meta_data: List<MetaData>? = null,
    var parent_id: Long? = null,
    var attributes: List<Attribute>? = null,
)

/**
 * A metadata entry whose value is typed Any? so it can hold any JSON shape; it is null when
 * absent.
 */
class MetaData(var key: String? = null, var value: Any? = null)
