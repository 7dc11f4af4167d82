package com.unity3d.services.core.network.model

/**
 * A request for the legacy HTTP client: where, how, with which headers and body, and how long to wait.
 */
class HttpRequest(
    val baseURL: String,
    val method: String = "GET",
    val headers: Map<String, List<String>>? = null,
    val body: Any? = null,
    val connectTimeout: Int = 30000,
    val readTimeout: Int = 30000,
)
