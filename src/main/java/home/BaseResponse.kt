/*
 * Response bodies: the loyalty API's code and message, read only through getters, and the store's
 * status and message.
 */
package home

/** The loyalty API's answer: a code (200 is success) and a message. */
class BaseResponse {
    /**
     * Starts at 0, which never equals the 200 of success, until the body fills it.
     */
    private var response_code = 0
    private var message: String? = null

    fun getResponse_code() = response_code
    fun getMessage() = message
}

/** The store's answer to a change: its status and message. */
class CommonResponse(val status: String? = null, val message: String? = null)
