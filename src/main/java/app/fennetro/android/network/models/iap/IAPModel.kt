/*
 * Identifies an in-app purchase by package name, purchase token and product id, all nullable.
 */
package app.fennetro.android.network.models.iap

class IAPModel(var package_name: String?, var purchase_token: String?, var product_id: String?)
