/*
 * Builds the backend URLs the app calls, choosing between production and pre-production hosts
 * through Environment.isProduction(). Properties with an initializer are computed once, when the
 * object is first used, so they keep the environment seen at that moment. Properties with a get()
 * are rebuilt on every read, so they follow the current MultiProjectManager project slug and app
 * id. Many results are format templates: callers must fill their %s and %d placeholders in order,
 * for example with String.format.
 */
package com.allevan.android.goevent.goframework.util

import com.allevan.android.goevent.modules.multiproject.MultiProjectManager

object ApiUrls {

    @JvmStatic
    val s3BaseUrl: String
        get() = "https://assets.backend.example/${MultiProjectManager.projectSlug()}/"

    @JvmStatic
    val assetsBaseUrl: String
        get() = s3BaseUrl

    /**
     * Initializers run in declaration order, so this must stay above every initialized property
     * that concatenates it.
     */
    private val apiBaseUrl: String = if (Environment.isProduction())
            "https://api2.backend.example/"
        else
            "https://preprod-api2.backend.example/"

    private val alertsUrl: String = "${apiBaseUrl}alerts/android/"

    val registerUrl: String = "${alertsUrl}register.php"

    val unregisterUrl: String = "${alertsUrl}unregister.php"

    private val cdnUrl: String = if (Environment.isProduction()) "https://cdn-api1.backend.example/" else "https://preprod-api1.backend.example/"

    private val showclixUrl: String = if (Environment.isProduction()) "https://api.backend.example" else "https://preprod-api.backend.example"

    private val showclixTicketsUrl: String = showclixUrl + "/showclix/samplefest-2022/tickets"


    private val api1BaseUrl: String = if (Environment.isProduction())
            "https://api1.backend.example/"
        else
            "https://preprod-api1.backend.example/"



    /*** Alerts ***/
    private val alertsBaseUrl: String
        get() = cdnUrl+"alerts/" + MultiProjectManager.appId() + "/"

    /**
     * Template taking a string, then an integer, then a string, in that order.
     */
    val alertUrl: String
        get() = alertsBaseUrl +"alert-%s/lang-%d/%s/"

    val alertsListUrl: String
        get() = alertsBaseUrl +"list/lang-%d/%s/"

    /*** Maps ***/
    val mapsBaseUrl: String
        get() = s3BaseUrl + "maps/"

    /**
     * Takes one integer; for example 3 gives ".../maps/map-3.zip" under the current slug's assets
     * path.
     */
    @JvmStatic
    val mapUrl: String
        get() = mapsBaseUrl + "map-%d.zip"

    /*** Data Loader ***/
    private val latestBaseUrl: String
        get() = s3BaseUrl + "DATA_PATH_KEY/latest/"

    /**
     * Takes one integer for the data version; 5 gives ".../DATA_PATH_KEY/latest/data-v5.zip".
     */
    @JvmStatic
    val dataZipUrl: String
        get() = latestBaseUrl + "data-v%d.zip"

    @JvmStatic
    val scheduleZipUrl: String
        get() = latestBaseUrl + "schedule.zip"

    @JvmStatic
    val versionFileUrl: String
        get() = latestBaseUrl + "version"

    // Data loader URLs with the project slug replaced by a fixed project path
    @JvmStatic
    val defaultProjectDataZipUrl: String
        get() = dataZipUrl.replace(MultiProjectManager.projectSlug(), "samplefest/2022")

    /**
     * String.replace swaps every occurrence of the current slug text in the URL, not only the path
     * segment, for the fixed project path.
     */
    @JvmStatic
    val defaultProjectScheduleZipUrl: String
        get() = scheduleZipUrl.replace(MultiProjectManager.projectSlug(), "samplefest/2022")

    @JvmStatic
    val defaultProjectVersionFileUrl: String
        get() = versionFileUrl.replace(MultiProjectManager.projectSlug(), "samplefest/2022")

    /**
     * This getter can read notificationHistoryBaseUrl, which is declared below, because it runs
     * only at access time, after all initializers have finished.
     */
    val notificationHistoryUrl: String
        get() = notificationHistoryBaseUrl+ "history-get/" + MultiProjectManager.appId()

    private val notificationHistoryBaseUrl: String = if (Environment.isProduction())
            "https://notification-history.backend.example/prod/"
        else
            "https://notification-history.backend.example/preprod/"

    /*** Photos ***/

    private val photosUrl: String = api1BaseUrl+"photos/samplefest-2022/"

    /**
     * Built once from api1BaseUrl; it does not follow the project slug.
     */
    @JvmStatic
    val photosListUrl: String = photosUrl +"list/lang-%d/%s/"

    @JvmStatic
    val albumPicturesListUrl: String = photosUrl +"album-%s/pictures/list/lang-%d/%s/"

    @JvmStatic
    val albumPicturesAddUrl: String = photosUrl+"album-%s/pictures/add/%s/"

    /*** Videos ***/
    private val videosUrl: String = api1BaseUrl+"videos/samplefest-2022/"

    @JvmStatic
    val videosListUrl: String = videosUrl+"list/lang-%d/%s/"

    /*** Newsletters ***/
    private val newslettersUrl: String = api1BaseUrl+"newsletters/samplefest-2022/"

    private val newslettersAddUrl: String = newslettersUrl+"add/%s/"

    /*** News ***/
    @JvmStatic
    val newsRssUrl: String = api1BaseUrl+"news/samplefest-2022/rss/lang-%d/%s/"

    /*** Forms ***/
    val formsUrl: String = api1BaseUrl+"forms/%s/form-0/lang-%d/%s/"

    private val twitterUrl: String = api1BaseUrl+"twitter/samplefest-2022/list/"

    private val twitterUserUrl: String = twitterUrl+"userId-%s/limit-30/%s/"

    private val twitterSearchUrl: String = twitterUrl+"search-%s/limit-30/%s/"

    /*** Users ***/
    private val api3BaseUrl: String = if (Environment.isProduction())
            "https://api3.backend.example/"
        else
            "https://preprod-api3.backend.example/"

    private val accountUrl: String = api3BaseUrl+"account/samplefest-2022"

    /**
     * Resolves to the api3 host plus "account/samplefest-2022/user/", with no placeholders to
     * fill.
     */
    val userUrl: String = accountUrl+"/user/"


    /*** Favorites ***/
    val favoritesListUrl: String = accountUrl+"/user-%s/favorites/list/"

    /**
     * Takes a string user id as its only placeholder, unlike likesUrl and recommendationsUrl,
     * which need an integer.
     */
    val favoritesUpdateUrl: String = accountUrl+"/user-%s/favorites/update/"

    val favoritesFriendsUrl: String = accountUrl+"/user-%s/favorites/friends/"

    /*** Music recommender ***/
    private val musicRecommenderUrl: String = api3BaseUrl+"musicrecommender/samplefest-2022"

    /**
     * %d requires an integer argument; passing a string user id to String.format throws
     * IllegalFormatConversionException.
     */
    val likesUrl: String = musicRecommenderUrl+"/user-%d/likes/"

    val recommendationsUrl: String = musicRecommenderUrl+"/user-%d/recommendations/"

    val recommendationsPathUrl: String = musicRecommenderUrl+"/recommendations/"



    private val spotifyUrl: String = api3BaseUrl+"spotify/"

    private val spotifyRefreshUrl: String = spotifyUrl+"refresh/%s"

    /*** Ratings ***/
    @JvmStatic
    val ratingsUrl: String = api3BaseUrl+"ratings/samplefest-2022/"

    /**
     * Derived from ratingsUrl, so it must stay declared after it.
     */
    @JvmStatic
    val ratingsAddUrl: String = ratingsUrl+"add/"

}
