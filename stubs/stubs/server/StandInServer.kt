// Stand-in for the app's server (which can't be had): a small working replacement on a free
// loopback port, with in-memory state and answers computed from what the app sent. Its chat
// engine is a stand-in too: it answers a prompt by echoing it back in chunks.
//
// Runs and tests:  val server = StandInServer(); val root = server.start()   // "http://127.0.0.1:<port>/"
//                  System.setProperty("healthaide.server.url", root) ... server.stop()
// Run-side settings: lastSmsCode(mobile), setUpgrade, setNetworkUpgrade, setWeather, setLastGps,
// addWatchFace, addTemplate, setMedals, setSportAlgorithmConfig, helpGuides, setStock;
// read-outs: feedback(), otaRecords(), uploadedFile(url).
//
// Every answer is {"code":200,"msg":"success","t":...} (HTTP 200); failures carry another code:
//   400 a parameter missing or unreadable, 401 jwt-token missing, invalid or expired,
//   404 no such path (HTTP 404), 1001 mobile already registered, 1002 wrong or expired SMS code,
//   1003 wrong mobile or password, 1004 no account with this mobile, 1005 device not bound.
// All paths are under {root}api/; the user paths need the header jwt-token (the chat stream also
// takes Authorization: Bearer <token>). Open paths: loginFree, login, register, sendSmsCode,
// user/refresh, resetPassword, upgrade/getUpgradeConfig, upgrade/getNetworkUpgrade.
//
// The account paths the login/register screens use (not in the Retrofit interfaces yet; form
// fields as listed, t is AuthLogin {accessToken, cid, expiresTime, refreshTime, firstFlag} for all
// but sendSmsCode):
//   POST watch/app/user/login       form mobile, password
//   POST watch/app/user/register    form mobile, password, code   (code from sendSmsCode)
//   POST watch/app/user/sendSmsCode form mobile, type             (t null; the code goes to lastSmsCode)
//   POST watch/app/user/refresh     query token                   (any method; the old token stops working)
// The older client (com.jieli.jl_health_http.api.WatchApi) calls {root}health/v1/api/watch/...: the
// newest firmware (ota/version/newbypidvid, open) and 4G-module firmware (4g/version/newbypidvidid4g,
// open) of any product, whether the server offers OTA and face payments (dial/onebypidvid, open), a
// face by uuid with whether the user has it (dial/version/onebyuuid), taking a face for free
// (shop/freepay shopid = the face's uuid; all faces are free) and the user's payment records
// (shop/payment/record/page page, size).
// Also served: {root}web/userAgree.html, {root}web/userSecret.html, the help guides'
// {root}web/guide/<n>.html, and uploaded files at {root}files/<n>/<name>.
// The stock quote service is served at {root}stock/ (StockQuotes; the app's healthaide.stock.url).
// The WebSocket {root}ws/websocket/{cid} (the app's WebSocketClient, for a 4G watch) gets a geofence
// alert, {"topic":"cmd_001","topicName":"geofence","data":"{alarmType,sn,lon,lat,dataTime}"}, when a
// watch of that user crosses its fence (setLastGps, or a fence set around or away from it).
package stubs.server

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jieli.jl_health_http.model.OtaFileMsg
import com.jieli.jl_health_http.model.WatchConfigure
import com.jieli.jl_health_http.model.WatchFileMsg
import com.jieli.jl_health_http.model.watch.DialPayRecord
import com.jieli.jl_health_http.model.watch.DialPayRecordList
import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.device.MiviRaDeviceInfo
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchFaceStyleGroup
import com.mivira.sdk.bean.geofence.GeoFenceRecord
import com.mivira.sdk.bean.geofence.GeoGpsPointResp
import com.mivira.sdk.bean.geofence.SportTracePoint
import com.mivira.sdk.bean.server.FileUploadResp
import com.mivira.sdk.bean.server.health.HealthDataRecord
import com.mivira.sdk.bean.server.motion.MotionDataRecord
import com.mivira.sdk.bean.server.record.BloodOxygenRecord
import com.mivira.sdk.bean.server.record.BloodPressureRecord
import com.mivira.sdk.bean.server.record.BloodSugarRecord
import com.mivira.sdk.bean.server.sleep.SleepDailyRecord
import com.mivira.sdk.bean.server.websocket.GeofenceWebSocketResp
import com.mivira.sdk.bean.sport.algorithm.SportAlgorithmConfig
import com.mivira.sdk.bean.ui.mine.MedalConfig
import com.mivira.sdk.bean.ui.mine.QuestionAdvice
import com.mivira.sdk.bean.ui.mine.Ranking
import com.mivira.sdk.bean.ui.mine.RankingList
import com.mivira.sdk.bean.ui.mine.UsageGuideline
import com.mivira.sdk.bean.ui.sport.PagedSportRecord
import com.mivira.sdk.bean.ui.sport.PagedSportRecordItem
import com.mivira.sdk.bean.ui.sport.SportRecordDetail
import com.mivira.sdk.bean.ui.sport.UploadSportRecord
import com.mivira.sdk.bean.upgrade.NetworkUpgradeConfigResp
import com.mivira.sdk.bean.upgrade.OtaRecord
import com.mivira.sdk.bean.upgrade.UpgradeConfig
import com.mivira.sdk.bean.user.MiviRaUserInfo
import com.mivira.sdk.bean.user.MiviRaUserInfoServer
import com.mivira.sdk.bean.user.UserData
import com.mivira.sdk.bean.weather.Weather
import com.mivira.sdk.bean.weather.WeatherRange
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * Requests reach handle(), which holds the one lock while answer() runs, so every route and
 * run-side setting sees the in-memory state one call at a time; an ApiError becomes an envelope
 * carrying its code and any other exception becomes code 500. answer() serves web/, files/ and
 * stock/hs directly, and looks up routes only under api/ or health/v1/api/. For any path outside
 * openPaths it turns the jwt-token header, or else the Bearer token, into the caller's account
 * before the handler runs. A handler's result that is not a Reply is wrapped as a 200 envelope.
 * start() must run before root or uploaded-file URLs are usable.
 */
class StandInServer {

    private val gson = Gson()
    private val lock = Any()
    private var http: HttpServer? = null
    private var door: FrontDoor? = null
    private val sockets = java.util.concurrent.CopyOnWriteArrayList<SocketPeer>()
    /** Whether each watch with a fence was inside it at its last known position. */
    private val fenceSides = HashMap<String, Boolean>()
    private var executor: ExecutorService? = null

    /** The root URL, ending with "/"; set by start(). */
    var root: String = ""
        private set

    private val accounts = Accounts()
    private val files = ArrayList<Part>()
    private val upgrades = LinkedHashMap<Int, UpgradeConfig>()
    private val networkUpgrades = LinkedHashMap<Int, NetworkUpgradeConfigResp>()
    private class WeatherEntry(val lat: Double, val lon: Double, val now: Weather?, val days: WeatherRange?)
    private val weather = ArrayList<WeatherEntry>()
    private val fences = LinkedHashMap<String, GeoFenceRecord>()
    private val lastGps = LinkedHashMap<String, GeoGpsPointResp>()
    private class Fix(val time: Long, val lat: Double, val lon: Double)
    private val reported = HashMap<String, MutableList<Fix>>() // every position each 4G watch reported
    private class FaceEntry(val face: WatchFace, val style: Int, val styleName: String)
    private val faces = ArrayList<FaceEntry>()
    private val templates = ArrayList<WatchFace>()
    private var medals: List<MedalConfig> = ArrayList()
    private var algorithmConfig: SportAlgorithmConfig = copyOf(SportAlgorithmConfig.DEFAULT_CONFIG)
    private var nextSportId = 1
    private val stocks = StockQuotes()

    /** The help guides the server lists: title and the HTML served at web/guide/<n>.html. */
    val helpGuides: MutableList<Pair<String, String>> = mutableListOf(
        "Pairing your watch" to "<p>Turn on Bluetooth, open the Device tab and tap Add device. Keep the watch close to the phone until it shows as connected.</p>",
        "Syncing health data" to "<p>Health readings are synced when the watch connects. Pull down on the Health tab to sync again.</p>",
        "Changing the watch face" to "<p>Open the Device tab, choose Watch faces and tap a face to install it on the watch.</p>"
    )

    private val pages = mapOf(
        "userAgree.html" to page("User Agreement", "<p>By using this app you agree to use it for personal health tracking only, to keep your account details safe, and to accept that the readings it shows are not medical advice.</p>"),
        "userSecret.html" to page("Privacy Policy", "<p>The app sends your account, profile, device and health readings to its server to show your charts and history. They are not shared with others, and deleting your account deletes them.</p>")
    )

    // ---------------------------------------------------------------- start, stop, run settings

    fun start(): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        server.executor = pool
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        http = server
        executor = pool
        val front = FrontDoor(server.address.port, pool) { peer -> sockets.removeIf { !it.open }; sockets.add(peer) }
        front.start()
        door = front
        root = "http://127.0.0.1:${front.port}/"
        return root
    }

    fun stop() {
        door?.stop()
        door = null
        http?.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
    }

    /** The last SMS code issued for the mobile (what the user would receive), or null. */
    fun lastSmsCode(mobile: String): String? = synchronized(lock) { accounts.lastSmsCode(mobile) }

    /** Registers the newest upgrade for its apkType (1 firmware, 2 Android); null config clears it. */
    fun setUpgrade(apkType: Int, config: UpgradeConfig?) = synchronized(lock) {
        if (config == null) upgrades.remove(apkType) else upgrades[apkType] = config.also { it.apkType = apkType }
    }

    fun setNetworkUpgrade(fotaType: Int, config: NetworkUpgradeConfigResp?) = synchronized(lock) {
        if (config == null) networkUpgrades.remove(fotaType) else networkUpgrades[fotaType] = config.also { it.fotaType = fotaType }
    }

    /** The weather at a place; queries within 0.5 degrees of it get it, others get no data. */
    fun setWeather(lat: Double, lon: Double, now: Weather?, days: WeatherRange?) = synchronized(lock) {
        weather.removeIf { it.lat == lat && it.lon == lon }
        weather.add(WeatherEntry(lat, lon, now, days))
    }

    /**
     * A position the 4G watch reports, at the time (now unless given): its last position, and a
     * point of the track of each of its sport records that spans the time.
     */
    @JvmOverloads
    fun setLastGps(sn: String, lat: Double, lon: Double, time: Long = System.currentTimeMillis()) = synchronized(lock) {
        reported.getOrPut(sn) { ArrayList() }.add(Fix(time, lat, lon))
        lastGps[sn] = GeoGpsPointResp(sn, lat, lon, Times.format(time))
        checkFence(sn)
    }

    fun addWatchFace(face: WatchFace, style: Int, styleName: String) = synchronized(lock) { faces.add(FaceEntry(face, style, styleName)) }

    fun addTemplate(face: WatchFace) = synchronized(lock) { templates.add(face) }

    /** Lists a stock on the quote service: its code ("sh600519"), name, yesterday's close and current price. */
    fun setStock(gid: String, name: String, close: Double, now: Double) = synchronized(lock) { stocks.list(gid, name, close, now) }

    fun setMedals(list: List<MedalConfig>) = synchronized(lock) { medals = ArrayList(list) }

    fun setSportAlgorithmConfig(config: SportAlgorithmConfig) = synchronized(lock) { algorithmConfig = copyOf(config) }

    fun feedback(): List<QuestionAdvice> = synchronized(lock) { accounts.all().flatMap { it.records.feedback } }

    fun otaRecords(): List<OtaRecord> = synchronized(lock) { accounts.all().flatMap { it.records.otaRecords } }

    /** The bytes behind a URL that file/upload answered, or null. */
    fun uploadedFile(url: String): ByteArray? = synchronized(lock) {
        Regex("files/(\\d+)/").find(url)?.groupValues?.get(1)?.toInt()?.let { files.getOrNull(it - 1)?.bytes }
    }

    // ---------------------------------------------------------------- dispatch

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val call = HttpCall(exchange, gson, path.removePrefix("api/"))
        val reply = try {
            synchronized(lock) { answer(call, path) }
        } catch (e: ApiError) {
            Reply.Envelope(e.code, e.message ?: "", null)
        } catch (e: Exception) {
            Reply.Envelope(500, "server error: $e", null)
        }
        try {
            call.send(reply)
        } catch (e: Exception) {
            // the client went away
        }
    }

    private fun answer(call: HttpCall, path: String): Reply {
        if (path.startsWith("web/")) return webPage(path.removePrefix("web/"))
        if (path.startsWith("files/")) return file(path.removePrefix("files/"))
        if (path == "stock/hs") return Reply.Raw(200, "application/json; charset=utf-8", gson.toJson(stocks.answer(call)).toByteArray())
        val handler = if (path.startsWith("api/") || path.startsWith("health/v1/api/")) routes[call.path] else null
        handler ?: return Reply.Raw(404, "text/plain", "no such path: /$path".toByteArray())
        if (call.path !in openPaths) {
            val bearer = call.header("Authorization")?.removePrefix("Bearer ")?.trim()
            val token = call.header("jwt-token")?.takeIf { it.isNotEmpty() } ?: bearer
            call.account = accounts.userOf(token)
        }
        val result = handler(call)
        return result as? Reply ?: Reply.Envelope(200, "success", result)
    }

    private val openPaths = setOf(
        "watch/app/user/loginFree", "watch/app/user/login", "watch/app/user/register",
        "watch/app/user/sendSmsCode", "watch/app/user/refresh", "watch/app/user/resetPassword",
        "watch/app/upgrade/getUpgradeConfig", "watch/app/upgrade/getNetworkUpgrade",
        "health/v1/api/watch/ota/version/newbypidvid", "health/v1/api/watch/4g/version/newbypidvidid4g",
        "health/v1/api/watch/dial/onebypidvid"
    )

    private inline fun <reified T> HttpCall.bean(): T = json(object : TypeToken<T>() {}.type)

    private val routes: Map<String, (HttpCall) -> Any?> = mapOf(
        // accounts
        "watch/app/user/sendSmsCode" to { c -> accounts.issueSms(c.need("mobile"), c.int("type") ?: 0); null },
        "watch/app/user/loginFree" to { c -> accounts.loginFree(c.need("uuid")) },
        "watch/app/user/login" to { c -> accounts.login(c.need("mobile"), c.need("password")) },
        "watch/app/user/register" to { c -> accounts.register(c.need("mobile"), c.need("password"), c.need("code")) },
        "watch/app/user/refresh" to { c -> accounts.refresh(c.param("token") ?: c.header("jwt-token") ?: throw ApiError(401, "token is required")) },
        "watch/app/user/resetPassword" to { c -> accounts.resetPassword(c.need("mobile"), c.need("password"), c.need("code")); null },
        "watch/app/user/updateMobile" to { c -> accounts.changeMobile(c.user, c.need("mobile"), c.need("code")); null },
        "watch/app/user/logout" to { c -> accounts.logout(c.header("jwt-token").orEmpty()); null },
        "watch/app/user/deleteAccount" to { c -> accounts.delete(c.user); null },
        "watch/app/user/updateUserInfo" to { c -> updateUserInfo(c.user, c.bean()); null },
        "watch/app/user/feedback" to { c -> feedback(c.user, c.bean()); null },
        "watch/app/data/getMyData" to { c -> myData(c.user) },
        // files
        "watch/app/file/upload" to { c -> upload(c) },
        // devices, faces, upgrades
        "watch/app/device/reportDevice" to { c -> reportDevice(c.user, c.bean()) },
        "watch/app/device/unbindDevice" to { c -> unbind(c.user, c.need("sn")); null },
        "watch/app/device/uploadOtaRecord" to { c -> c.user.records.otaRecords.add(c.bean<OtaRecord>().also { it.cid = c.user.id }); null },
        "watch/app/device/queryFacesByUuids" to { c ->
            val uuids = c.param("uuids").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()
            (faces.map { it.face } + templates).filter { it.uuid in uuids }.distinctBy { it.uuid }
        },
        "watch/app/device/queryTemplates" to { c -> c.need("sn"); ArrayList(templates) },
        "watch/app/device/queryStyleGroups" to { c -> c.need("sn"); styleGroups() },
        "watch/app/upgrade/getUpgradeConfig" to { c -> upgrades[c.int("apkType") ?: throw ApiError(400, "apkType is required")] },
        "watch/app/upgrade/getNetworkUpgrade" to { c ->
            val have = c.long("versionCode") ?: 0L
            networkUpgrades[c.int("fotaType") ?: 1]?.takeIf { (it.versionCode ?: 0L) > have }
        },
        "watch/app/data/getDeviceInfo" to { c -> ArrayList(c.user.records.devices.values) },
        // the older client's paths: firmware, faces and face payments
        "health/v1/api/watch/ota/version/newbypidvid" to { c ->
            upgrades[1]?.let { otaFile(c, it.apkName, it.apkVersion, it.apkUrl, it.apkMd5) }
        },
        "health/v1/api/watch/4g/version/newbypidvidid4g" to { c ->
            networkUpgrades[1]?.let { otaFile(c, it.fotaName, it.fotaVersion, it.fotaUrl, it.fotaMd5).also { m -> m.id4g = c.int("id4g") } }
        },
        "health/v1/api/watch/dial/onebypidvid" to { c ->
            c.need("pid"); c.need("vid")
            WatchConfigure().also { it.setSupport_ota(upgrades[1] != null); it.setSupport_dial_payment(faces.isNotEmpty()) }
        },
        "health/v1/api/watch/dial/version/onebyuuid" to { c -> faceFile(c.user, c.need("uuid")) },
        "health/v1/api/watch/shop/freepay" to { c -> freePay(c.user, c.need("shopid")) },
        "health/v1/api/watch/shop/payment/record/page" to { c -> payRecords(c.user, c.int("page") ?: 1, c.int("size") ?: 10) },
        // chat
        "watch/app/chatai/checkChat" to { c -> c.need("prompt"); null },
        "watch/app/chatai/sendChatSse" to { c -> Reply.Events(echoChunks(c.need("content"))) },
        // health uploads
        "watch/app/health/uploadHealthData" to { c -> c.user.records.add(c.bean<HealthDataRecord>()); null },
        "watch/app/health/uploadHealthDataBatch" to { c -> c.bean<List<HealthDataRecord>>().forEach { c.user.records.add(it) }; null },
        "watch/app/health/uploadMotionDataBatch" to { c -> c.bean<List<MotionDataRecord>>().forEach { c.user.records.add(it) }; null },
        "watch/app/health/uploadBloodPressureData" to { c -> c.user.records.add(c.bean<BloodPressureRecord>()); null },
        "watch/app/health/uploadBloodSugarData" to { c -> c.user.records.add(c.bean<BloodSugarRecord>()); null },
        "watch/app/health/uploadBloodOxygenData" to { c -> c.user.records.add(c.bean<BloodOxygenRecord>()); null },
        "watch/app/health/uploadSleepData2" to { c -> c.user.records.add(c.bean<SleepDailyRecord>()); null },
        // health charts (sn is not needed: a user's readings from all its devices)
        "watch/app/health/getHeartRateDataReport" to { c -> Charts.heartRate(c.user.records.health.values, window(c)) },
        "watch/app/health/getBloodPressureReport" to { c -> Charts.bloodPressure(c.user.records.bloodPressure.values, window(c)) },
        "watch/app/health/getBloodSugarReport" to { c -> Charts.bloodSugar(c.user.records.bloodSugar.values, window(c)) },
        "watch/app/health/getBloodOxygenReport" to { c -> Charts.bloodOxygen(c.user.records.bloodOxygen.values, window(c)) },
        "watch/app/health/getSleepDataReport2" to { c -> Charts.sleep(c.user.records.sleep.values, window(c)) },
        "watch/app/health/getMotionDataReport" to { c -> Charts.motion(c.user.records.motion.values, window(c)) },
        "watch/app/health/getMotionDataByDay" to { c -> c.user.records.motionByDay(day(c.need("queryDay"))) },
        // data
        "watch/app/data/getHealthInfo" to { c -> c.user.records.healthInfo(System.currentTimeMillis()) },
        "watch/app/data/getSportInfo" to { c -> c.user.records.sportTotals() },
        "watch/app/data/getSportAlgorithmConfig" to { _ -> copyOf(algorithmConfig) },
        "watch/app/data/getMyRanking" to { c -> myRanking(c.int("cid")?.takeIf { it > 0 } ?: c.user.id, day(c.need("queryDay"))) },
        "watch/app/data/getRankingList" to { c -> rankingList(c.int("pageNum") ?: 1, c.int("pageSize") ?: 10, day(c.need("queryDay"))) },
        "watch/app/data/getMedalList" to { _ -> ArrayList(medals) },
        "watch/app/data/helpGuideList" to { _ -> helpGuides.mapIndexed { i, g -> UsageGuideline().also { it.title = g.first; it.h5Url = "${root}web/guide/${i + 1}.html" } } },
        "watch/app/data/queryNowWeather" to { c -> weatherAt(c)?.now },
        "watch/app/data/query7DaysWeather" to { c -> weatherAt(c)?.days },
        // sport
        "watch/app/sport/uploadSportData" to { c -> uploadSport(c.user, c.bean()); null },
        "watch/app/sport/pageListSportData" to { c -> pageSports(c.user, c.int("pageNum") ?: 1, c.int("pageSize") ?: 10) },
        "watch/app/sport/getSportDataList" to { c -> sportsOfMonth(c.user, c.need("month"), c.int("sportType") ?: 0) },
        // 4G watch
        "watch/app/4G/addFence" to { c -> addFence(c); null },
        "watch/app/4G/findFence" to { c -> fences[c.need("sn")] },
        "watch/app/4G/delFence" to { c -> fences.remove(c.need("sn")); fenceSides.remove(c.need("sn")); null },
        "watch/app/4G/findLastGps" to { c -> lastGps[c.need("sn")] },
        "watch/app/4G/findSportTrace" to { c -> sportTrace(c.user, c.int("sportId") ?: throw ApiError(400, "sportId is required")) }
    )

    // ---------------------------------------------------------------- handlers

    private fun window(c: HttpCall) = Window(c.need("startTime"), c.need("endTime"), c.int("timeType") ?: 0)

    private fun day(text: String): Long =
        Times.floor(Times.parse(text) ?: throw ApiError(400, "unreadable day: $text"), Span.DAY)

    private fun updateUserInfo(account: Account, s: MiviRaUserInfoServer) {
        val info = account.info
        s.countryCode?.let { info.countryCode = it }
        s.name?.let { info.name = it }
        s.nickName?.let { info.nickName = it }
        s.wechatId?.let { info.wechatId = it }
        s.headImg?.let { info.headImg = it }
        s.age?.let { info.age = it }
        s.height?.let { info.height = it }
        s.gender?.let { info.gender = it }
        s.birthYear?.let { info.birthYear = it }
        s.birthMonth?.let { info.birthMonth = it }
        s.birthDay?.let { info.birthDay = it }
        s.step?.let { info.step = it }
        s.weight?.let { info.weight = it }
        s.targetWeight?.let { info.targetWeight = it }
        s.startWeight?.let { info.startWeight = it }
        info.updateTime = Times.format(System.currentTimeMillis())
    }

    /** The profile without the password, and the medals (none are awarded by this server). */
    private fun myData(account: Account): UserData {
        val copy = gson.fromJson(gson.toJson(account.info), MiviRaUserInfo::class.java)
        copy.password = null
        copy.mobile = account.mobile
        val data = UserData()
        data.appCustomer = copy
        data.myMedalList = ArrayList()
        return data
    }

    private fun feedback(account: Account, advice: QuestionAdvice) {
        if (advice.content.isNullOrBlank()) throw ApiError(400, "content is required")
        account.records.feedback.add(advice)
    }

    private fun upload(c: HttpCall): FileUploadResp {
        val part = c.part("file") ?: throw ApiError(400, "file is required")
        files.add(part)
        val name = URLEncoder.encode(part.filename?.takeIf { it.isNotEmpty() } ?: "file", "UTF-8").replace("+", "%20")
        return FileUploadResp().also { it.url = "${root}files/${files.size}/$name" }
    }

    private fun file(rest: String): Reply {
        val part = rest.substringBefore('/').toIntOrNull()?.let { files.getOrNull(it - 1) }
            ?: return Reply.Raw(404, "text/plain", "no such file".toByteArray())
        return Reply.Raw(200, part.contentType ?: "application/octet-stream", part.bytes)
    }

    private fun webPage(name: String): Reply {
        val guide = Regex("guide/(\\d+)\\.html").matchEntire(name)?.groupValues?.get(1)?.toInt()
            ?.let { helpGuides.getOrNull(it - 1) }
        val html = guide?.let { page(it.first, it.second) } ?: pages[name]
            ?: return Reply.Raw(404, "text/plain", "no such page".toByteArray())
        return Reply.Raw(200, "text/html; charset=utf-8", html.toByteArray())
    }

    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>$title</title></head><body><h2>$title</h2>$body</body></html>"

    private fun reportDevice(account: Account, d: MiviRaDevice): MiviRaDeviceInfo {
        if (d.sn.isEmpty() && d.mac.isEmpty()) throw ApiError(400, "sn or mac is required")
        d.cid = account.id
        d.latestConnectedTime = System.currentTimeMillis()
        d.isValid = true
        account.records.devices[d.mac.ifEmpty { d.sn }] = d
        val info = MiviRaDeviceInfo()
        info.name = d.deviceName
        info.sn = d.sn
        info.mac = d.mac
        info.uuid = d.uuidStr
        info.model = d.deviceModel
        info.firmwareVersion = d.firmwareVersion
        info.firmwareVersionCode = d.firmwareVersionCode
        info.appVersion = d.appVersion
        info.appVersionCode = d.appVersionCode
        info.status = 1
        info.isActive = 1
        info.type = d.miviraType
        info.faceLimitNum = d.faceLimitNum
        info.functionCard = d.functionCard
        info.healthCard = d.healthCard
        info.flashSize = d.flashSize
        info.chipModel = d.chipModel
        return info
    }

    private fun unbind(account: Account, sn: String) {
        if (!account.records.devices.values.removeIf { it.sn == sn }) throw ApiError(1005, "device not bound")
    }

    private fun otaFile(c: HttpCall, name: String?, version: String?, url: String?, md5: String?) = OtaFileMsg().also {
        it.pid = c.int("pid") ?: throw ApiError(400, "pid is required")
        it.vid = c.int("vid") ?: throw ApiError(400, "vid is required")
        it.name = name
        it.version = version
        it.url = url
        it.hash = md5
    }

    private fun faceOf(uuid: String): WatchFace =
        (faces.map { it.face } + templates).firstOrNull { it.uuid == uuid } ?: throw ApiError(400, "no watch face $uuid")

    private fun faceFile(account: Account, uuid: String): WatchFileMsg {
        val face = faceOf(uuid)
        return WatchFileMsg().also {
            it.id = face.uuid
            it.uuid = face.uuid
            it.name = face.name
            it.url = face.fileUrl
            it.icon = face.picUrl
            it.content = face.remark
            it.price = 0
            it.status = account.records.dialPayments.any { p -> p.shopId == uuid } // paid (taken) by this user
            it.setPay(it.status)
        }
    }

    /** Takes a face for the user at price 0; taking it again keeps the one record. */
    private fun freePay(account: Account, uuid: String): Boolean {
        faceOf(uuid)
        val payments = account.records.dialPayments
        if (payments.none { it.shopId == uuid }) {
            val now = Times.format(System.currentTimeMillis())
            payments.add(DialPayRecord().also {
                it.id = "${account.id}-${payments.size + 1}"
                it.orderNumber = "FREE${account.id}${payments.size + 1}"
                it.shopId = uuid
                it.price = 0
                it.payType = "free"
                it.payTime = now
                it.createTime = now
                it.status = true
                it.userid = account.id.toString()
            })
        }
        return true
    }

    /** The user's payment records, newest first, a page at a time. */
    private fun payRecords(account: Account, page: Int, pageSize: Int): DialPayRecordList {
        val all = account.records.dialPayments.reversed()
        val size = pageSize.coerceAtLeast(1)
        return DialPayRecordList().also {
            it.current = page
            it.size = size
            it.total = all.size
            it.pages = (all.size + size - 1) / size
            it.records = all.drop((page.coerceAtLeast(1) - 1) * size).take(size)
        }
    }

    private fun styleGroups(): List<WatchFaceStyleGroup> = faces.groupBy { it.style }.toSortedMap().map { (style, list) ->
        WatchFaceStyleGroup().also {
            it.style = style
            it.styleName = list.first().styleName
            it.watchFaces = list.map { e -> e.face }
        }
    }

    private fun weatherAt(c: HttpCall): WeatherEntry? {
        val lat = c.double("lat")
        val lon = c.double("lon")
        return weather.filter { abs(it.lat - lat) <= 0.5 && abs(it.lon - lon) <= 0.5 }
            .minByOrNull { abs(it.lat - lat) + abs(it.lon - lon) }
    }

    private fun myRanking(cid: Int, day: Long): Ranking {
        val ranked = ranking(day)
        ranked.firstOrNull { it.cid == cid }?.let { return it }
        val account = accounts.byId(cid) ?: throw ApiError(400, "no user $cid")
        return rankingOf(account, 0, 0) // no steps that day: not ranked
    }

    /** Users with steps on the day, most steps first. */
    private fun ranking(day: Long): List<Ranking> =
        accounts.all().map { it to it.records.stepsOn(day) }.filter { it.second > 0 }
            .sortedWith(compareByDescending<Pair<Account, Int>> { it.second }.thenBy { it.first.id })
            .mapIndexed { i, (account, steps) -> rankingOf(account, steps, i + 1) }

    private fun rankingOf(account: Account, steps: Int, rankNo: Int) = Ranking().also {
        it.cid = account.id
        it.userName = account.info.name ?: account.mobile
        it.nickName = account.info.nickName
        it.headImg = account.info.headImg
        it.gender = account.info.gender
        it.step = steps
        it.rankNo = rankNo
    }

    private fun rankingList(pageNum: Int, pageSize: Int, day: Long): RankingList {
        val all = ranking(day)
        val size = pageSize.coerceAtLeast(1)
        return RankingList().also {
            it.total = all.size
            it.list = all.drop((pageNum.coerceAtLeast(1) - 1) * size).take(size)
        }
    }

    private fun uploadSport(account: Account, r: UploadSportRecord) {
        if (Times.parse(r.startTime) == null) throw ApiError(400, "unreadable startTime: ${r.startTime}")
        val detail = SportRecordDetail()
        detail.id = nextSportId++
        detail.cid = account.id
        detail.sn = r.sn
        detail.sportType = r.sportType
        detail.startTime = r.startTime
        detail.stopTime = r.stopTime
        detail.duration = r.duration
        detail.source = r.source
        detail.step = r.step
        detail.distance = r.distance
        detail.calories = r.calories
        detail.altitude = r.altitude
        account.records.sports.removeIf { it.startTime == r.startTime && it.sportType == r.sportType }
        account.records.sports.add(detail)
    }

    private fun newestFirst(account: Account) = account.records.sports.sortedByDescending { Times.parse(it.startTime) ?: 0L }

    private fun pageSports(account: Account, pageNum: Int, pageSize: Int): PagedSportRecord {
        val all = newestFirst(account)
        val size = pageSize.coerceAtLeast(1)
        val page = all.drop((pageNum.coerceAtLeast(1) - 1) * size).take(size).map { d ->
            PagedSportRecordItem().also {
                it.id = d.id; it.cid = d.cid; it.sn = d.sn; it.source = d.source; it.sportType = d.sportType
                it.step = d.step; it.distance = d.distance; it.calories = d.calories; it.altitude = d.altitude
                it.startTime = d.startTime; it.stopTime = d.stopTime; it.duration = d.duration
            }
        }
        return PagedSportRecord().also { it.total = all.size; it.list = page }
    }

    /** The records of a month ("yyyy-MM" or any date in it); sportType 0 means every type. */
    private fun sportsOfMonth(account: Account, month: String, sportType: Int): List<SportRecordDetail> {
        val start = Times.floor(Times.parse(month) ?: throw ApiError(400, "unreadable month: $month"), Span.MONTH)
        return newestFirst(account).filter {
            val t = Times.parse(it.startTime) ?: 0L
            Times.floor(t, Span.MONTH) == start && (sportType <= 0 || it.sportType == sportType)
        }
    }

    /** The positions the record's watch reported from the record's start to its stop, oldest first. */
    private fun sportTrace(account: Account, sportId: Int): List<SportTracePoint> {
        val record = account.records.sports.firstOrNull { it.id == sportId } ?: return ArrayList()
        val start = Times.parse(record.startTime) ?: return ArrayList()
        val stop = Times.parse(record.stopTime) ?: start
        return reported[record.sn].orEmpty().filter { it.time in start..stop }.sortedBy { it.time }.map { fix ->
            SportTracePoint().also { it.cid = account.id; it.sn = record.sn; it.dataTime = Times.format(fix.time); it.lat = fix.lat; it.lon = fix.lon }
        }
    }

    private fun addFence(c: HttpCall) {
        val radius = c.double("radius")
        if (radius <= 0) throw ApiError(400, "radius must be positive")
        val sn = c.need("sn")
        fences[sn] = GeoFenceRecord(sn, c.double("lat"), c.double("lon"), radius)
        checkFence(sn)
    }

    /**
     * After the fence or the position of watch sn changed: when it is now on the other side of its
     * fence than before, the open WebSockets of the users it is bound to get an alert (leaving: 1,
     * entering: 2, as GeofenceWebSocketResp numbers them).
     */
    private fun checkFence(sn: String) {
        val fence = fences[sn] ?: return
        val gps = lastGps[sn] ?: return
        val inside = metres(fence.lat, fence.lon, gps.lat ?: return, gps.lon ?: return) <= fence.radius
        val before = fenceSides.put(sn, inside)
        if (before == null || before == inside) return
        val data = GeofenceWebSocketResp().also {
            it.alarmType = if (inside) GeofenceWebSocketResp.ALARM_TYPE_ENTER else GeofenceWebSocketResp.ALARM_TYPE_EXIT
            it.sn = sn
            it.lat = gps.lat
            it.lon = gps.lon
            it.dataTime = gps.createTime
        }
        val message = gson.toJson(mapOf("topic" to "cmd_001", "topicName" to "geofence", "data" to gson.toJson(data)))
        val owners = accounts.all().filter { a -> a.records.devices.values.any { it.sn == sn } }.map { it.id }
        sockets.filter { it.cid in owners }.forEach { it.send(message) }
    }

    /** The distance in metres between two places (on a sphere of the earth's mean radius). */
    private fun metres(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2.0) + Math.cos(Math.toRadians(lat1)) *
            Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2.0)
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a))
    }

    /** The stand-in chat engine: the prompt back, a word (or up to 4 other characters) a chunk. */
    private fun echoChunks(content: String): List<String> =
        Regex("[A-Za-z]+|[^A-Za-z\\s]{1,4}").findAll(content).map { it.value }.toList()

    private fun copyOf(config: SportAlgorithmConfig): SportAlgorithmConfig = SportAlgorithmConfig().also {
        it.factorMap = HashMap(config.factorMap.orEmpty())
        it.ecCoeffList = ArrayList(config.ecCoeffList.orEmpty())
        it.distanceFormula = config.distanceFormula
        it.secFormula = config.secFormula
        it.wecFormula = config.wecFormula
        it.secFormula2 = config.secFormula2
    }

    companion object {
        /** Runs the server alone (the start command): prints its root and serves until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val root = StandInServer().start()
            println(root)
            Thread.currentThread().join()
        }
    }
}
