package com.unity3d.services.core.network.model

/**
 * The answer to an [HttpRequest]: its body (a String, or a stream when success is expected), status
 * code, headers, the URL, the protocol, the client that made the call and the port.
 */
class HttpResponse(
    val body: Any,
    val statusCode: Int,
    val headers: Map<String, List<String>>?,
    val urlString: String,
    val protocol: String?,
    val client: String,
    val port: Int,
)
