/*
 * STAND-IN for Google Drive (the Drive API v3 at www.googleapis.com), which cannot be reached here:
 * a small HTTP server on 127.0.0.1 that keeps files in memory for the real Drive client
 * (google-api-services-drive), as far as GoogleDriveBackup uses it:
 *  - files().create with content: POST upload/drive/v3/files with uploadType=multipart (metadata and
 *    content in one multipart/related body) or uploadType=resumable (the metadata, then PUTs of the
 *    content to the session address it hands out);
 *  - files().list: GET drive/v3/files, by spaces (a file whose parent is "appDataFolder" is in that
 *    space, any other in "drive"), orderBy createdTime or name (each optionally "desc"), pageSize,
 *    and only the asked fields, e.g. "files(id, name, createdTime)";
 *  - files().get(id): GET drive/v3/files/{id}, the metadata, or with alt=media the content
 *    (executeMediaAndDownloadTo; a Range request is answered 206 with Content-Range).
 * A request without a bearer Authorization header gets 401, like Drive.
 * Use: val root = DriveServer().start()   // "http://127.0.0.1:<port>/"
 *      PrefsManager(context).driveRootUrl = root   // the Drive client's root URL; stop() at the end
 */
package com.welrara.stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream

class DriveServer {

    private class DriveFile(
        val id: String, val name: String, val mimeType: String, val parents: List<String>,
        val createdTime: Long, val content: ByteArray
    )

    private class Session(val meta: Map<String, Any?>, val fields: String?, val data: ByteArrayOutputStream = ByteArrayOutputStream())

    private val gson = Gson()
    private val files = mutableListOf<DriveFile>()
    private val sessions = mutableMapOf<String, Session>()
    private var lastCreated = 0L
    private var nextId = 1
    private var server: HttpServer? = null
    private var root = ""

    /** Starts the server on a free port of 127.0.0.1 and gives its root URL. */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { ex ->
            try {
                synchronized(this) { handle(ex) }
            } catch (e: Exception) {
                sendJson(ex, 500, error(500, e.toString()))
            } finally {
                ex.close()
            }
        }
        s.start()
        server = s
        root = "http://127.0.0.1:${s.address.port}/"
        return root
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val auth = ex.requestHeaders.getFirst("Authorization")
        if (auth == null || !auth.startsWith("Bearer ")) return sendJson(ex, 401, error(401, "Login Required"))
        val path = ex.requestURI.rawPath
        val q = query(ex.requestURI.rawQuery)
        val body = readBody(ex)
        val method = ex.requestMethod
        when {
            method == "POST" && path == "/upload/drive/v3/files" && q["uploadType"] == "multipart" -> {
                val (meta, content) = multipart(ex.requestHeaders.getFirst("Content-Type") ?: "", body)
                sendJson(ex, 200, select(json(store(meta, content)), q["fields"]))
            }
            method == "POST" && path == "/upload/drive/v3/files" && q["uploadType"] == "resumable" -> {
                val uploadId = "u${nextId++}"
                sessions[uploadId] = Session(parseMeta(body), q["fields"])
                ex.responseHeaders.add("Location", "${root}upload/drive/v3/files?uploadType=resumable&upload_id=$uploadId")
                ex.sendResponseHeaders(200, -1)
            }
            method == "PUT" && path == "/upload/drive/v3/files" && q["upload_id"] != null -> {
                val session = sessions[q["upload_id"]] ?: return sendJson(ex, 404, error(404, "Upload session not found"))
                session.data.write(body)
                // Content-Range: "bytes a-b/total" (or "bytes */total" for an empty chunk)
                val range = ex.requestHeaders.getFirst("Content-Range") ?: ""
                val total = range.substringAfter('/', "*").toLongOrNull()
                if (total == null || session.data.size() < total) {
                    if (session.data.size() > 0) ex.responseHeaders.add("Range", "bytes=0-${session.data.size() - 1}")
                    ex.sendResponseHeaders(308, -1)
                } else {
                    sessions.remove(q["upload_id"])
                    sendJson(ex, 200, select(json(store(session.meta, session.data.toByteArray())), session.fields))
                }
            }
            method == "GET" && path == "/drive/v3/files" -> list(ex, q)
            method == "GET" && path.startsWith("/drive/v3/files/") -> {
                val id = URLDecoder.decode(path.substringAfterLast('/'), "UTF-8")
                val file = files.find { it.id == id } ?: return sendJson(ex, 404, error(404, "File not found: $id"))
                if (q["alt"] == "media") sendMedia(ex, file.content) else sendJson(ex, 200, select(json(file), q["fields"]))
            }
            else -> sendJson(ex, 404, error(404, "Not found: $method $path"))
        }
    }

    private fun list(ex: HttpExchange, q: Map<String, String>) {
        val spaces = (q["spaces"] ?: "drive").split(',').map { it.trim() }
        var result = files.filter { (if ("appDataFolder" in it.parents) "appDataFolder" else "drive") in spaces }
        // orderBy: comma-separated keys, each optionally followed by "desc"; the last key sorts least
        q["orderBy"]?.split(',')?.reversed()?.forEach { key ->
            val parts = key.trim().split(' ').filter { it.isNotEmpty() }
            val selector: (DriveFile) -> Comparable<*> = when (parts.firstOrNull()) {
                "name" -> { f -> f.name }
                else -> { f -> f.createdTime }
            }
            val cmp = compareBy(selector)
            result = result.sortedWith(if (parts.getOrNull(1) == "desc") cmp.reversed() else cmp)
        }
        q["pageSize"]?.toIntOrNull()?.let { result = result.take(it) }
        val answer = mapOf("kind" to "drive#fileList", "incompleteSearch" to false, "files" to result.map { json(it) })
        sendJson(ex, 200, select(answer, q["fields"]))
    }

    private fun store(meta: Map<String, Any?>, content: ByteArray): DriveFile {
        // createdTime strictly rises, so "newest first" is well defined even within one millisecond
        lastCreated = maxOf(System.currentTimeMillis(), lastCreated + 1)
        val parents = (meta["parents"] as? List<*>)?.map { it.toString() } ?: listOf("root")
        val file = DriveFile(
            "f${nextId++}", meta["name"]?.toString() ?: "Untitled",
            meta["mimeType"]?.toString() ?: "application/octet-stream", parents, lastCreated, content
        )
        files.add(file)
        return file
    }

    private fun json(f: DriveFile): Map<String, Any?> {
        val rfc3339 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return linkedMapOf(
            "kind" to "drive#file", "id" to f.id, "name" to f.name, "mimeType" to f.mimeType,
            "parents" to f.parents, "createdTime" to rfc3339.format(Date(f.createdTime)), "size" to f.content.size.toString()
        )
    }

    /** Keeps only the fields asked for: "a,b" or "files(a, b)" (one level of nesting), none = all. */
    private fun select(obj: Map<String, Any?>, fields: String?): Map<String, Any?> {
        if (fields.isNullOrBlank() || fields.trim() == "*") return obj
        val wanted = mutableMapOf<String, String?>()
        var depth = 0
        val token = StringBuilder()
        fun flush() {
            val t = token.toString().trim()
            if (t.isNotEmpty()) wanted[t.substringBefore('(').trim()] = if ('(' in t) t.substringAfter('(').substringBeforeLast(')') else null
            token.clear()
        }
        for (c in fields) {
            if (c == ',' && depth == 0) flush() else token.append(c)
            if (c == '(') depth++ else if (c == ')') depth--
        }
        flush()
        return obj.filterKeys { it in wanted }.mapValues { (k, v) ->
            val sub = wanted[k]
            @Suppress("UNCHECKED_CAST")
            when {
                sub == null -> v
                v is List<*> -> v.map { select(it as Map<String, Any?>, sub) }
                v is Map<*, *> -> select(v as Map<String, Any?>, sub)
                else -> v
            }
        }
    }

    private fun multipart(contentType: String, body: ByteArray): Pair<Map<String, Any?>, ByteArray> {
        val boundary = contentType.substringAfter("boundary=", "").substringBefore(';').trim('"', ' ')
        require(boundary.isNotEmpty()) { "multipart body without boundary" }
        // ISO-8859-1 maps each byte to one char and back, so binary content survives the split
        val parts = String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1).filter { !it.startsWith("--") }
        val contents = parts.map { it.removePrefix("\r\n").substringAfter("\r\n\r\n").removeSuffix("\r\n") }
        require(contents.size == 2) { "multipart upload needs metadata and content, got ${contents.size} parts" }
        return parseMeta(contents[0].toByteArray(Charsets.ISO_8859_1)) to contents[1].toByteArray(Charsets.ISO_8859_1)
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseMeta(body: ByteArray): Map<String, Any?> =
        if (body.isEmpty()) emptyMap() else gson.fromJson(String(body, Charsets.UTF_8), Map::class.java) as Map<String, Any?>

    private fun readBody(ex: HttpExchange): ByteArray {
        val raw = ex.requestBody.readBytes()
        return if (ex.requestHeaders.getFirst("Content-Encoding") == "gzip" && raw.isNotEmpty())
            GZIPInputStream(raw.inputStream()).readBytes() else raw
    }

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun sendMedia(ex: HttpExchange, content: ByteArray) {
        val range = ex.requestHeaders.getFirst("Range")
        ex.responseHeaders.add("Content-Type", "application/octet-stream")
        if (range == null || content.isEmpty()) return send(ex, 200, content)
        val first = range.substringAfter("bytes=").substringBefore('-').toInt()
        val last = minOf(range.substringAfter('-').toLongOrNull() ?: Long.MAX_VALUE, content.size - 1L).toInt()
        ex.responseHeaders.add("Content-Range", "bytes $first-$last/${content.size}")
        send(ex, 206, content.copyOfRange(first, last + 1))
    }

    private fun error(code: Int, message: String) =
        mapOf("error" to mapOf("code" to code, "message" to message, "errors" to listOf(mapOf("message" to message))))

    private fun sendJson(ex: HttpExchange, code: Int, obj: Any) {
        ex.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        send(ex, code, gson.toJson(obj).toByteArray(Charsets.UTF_8))
    }

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray) {
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }
}
