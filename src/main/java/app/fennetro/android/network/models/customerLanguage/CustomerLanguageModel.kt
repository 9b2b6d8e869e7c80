/*
 * A language's display name, native name, code and system code, all required and non-null.
 */
package app.fennetro.android.network.models.customerLanguage

class CustomerLanguageModel(var name: String, var nativeName: String, var code: String, var systemCode: String)
