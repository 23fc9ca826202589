/*
 * Retrofit endpoints for driver registration and verification, car dictionaries, driver lookup,
 * server connections, track upload and route fetching. Every method returns void and takes a
 * Callback last, so Retrofit runs the call asynchronously and reports success or failure through
 * that callback. @Query arguments become URL parameters, @Header arguments become request headers
 * and @Body becomes the request body serialized by the adapter's converter. The host each path
 * goes to is set by the RestAdapter this interface is built with.
 */
package ru.aldera.hivetaxidriverapp.network.rest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import ru.aldera.hivetaxidriverapp.ui.registration.common.CallsignValueResponse;
import ru.aldera.hivetaxidriverapp.ui.registration.common.DriverConfirmResult;
import ru.aldera.hivetaxidriverapp.ui.registration.common.DriverSubmitResult;
import ru.aldera.hivetaxidriverapp.ui.registration.common.CallResponse;
import ru.aldera.hivetaxidriverapp.ui.registration.common.RegNumMaskDictResult;
import ru.aldera.hivetaxidriverapp.ui.registration.common.DictionaryResult;
import ru.aldera.hivetaxidriverapp.ui.registration.common.CallsignResponse;
import ru.aldera.hivetaxidriverapp.ui.navi.directions.RouteResponse;
import ru.aldera.hivetaxidriverapp.ui.registration.request.RegistrationRequest;

public interface HRApi {
    /**
     * Two overloads share this path, and the second only adds a method parameter;
     * directRegistration below follows the same pattern.
     */
    @GET("/api/1.0/device/register")
    void initRegistration(@Query("phone") String phone, Callback<HRLoginResult> callback);

    @GET("/api/1.0/device/register")
    void initRegistration(@Query("phone") String phone, @Query("method") String method, Callback<HRLoginResult> callback);

    /**
     * Uses version 1.1 of the profile register path, unlike directRegistration's 1.0, and parses
     * the reply into HRCallLoginResult.
     */
    @GET("/api/driver-app/1.1/profile/register")
    void verifyloginRequestcallClicker(@Query("phone") String phone, @Query("confirmationType") String confirmationType, Callback<HRCallLoginResult> callback);

    /**
     * Takes the same confirmationType parameter as verifyloginRequestcallClicker, here alongside a
     * numeric id instead of a phone.
     */
    @GET("/api/driver-app/1.0/driver/resubmit")
    void initDriverReSubmit(@Query("id") int id, @Query("confirmationType") String confirmationType, Callback<CallResponse> callback);

    /**
     * verifyRegistration, verifyCentralRegistration and verifyDirectRegistration send the same
     * phone, code and profile triple to three different paths; only the last parses into
     * HRDirectLoginResult.
     */
    @GET("/api/1.0/device/verify") 
    void verifyRegistration(@Query("phone") String phone, @Query("code") String code, @Query("profile") String profile, Callback<HRLoginResult> callback);


    @GET("/api/driver/app/1.0/registration/verify")
    void verifyCentralRegistration(@Query("phone") String phone, @Query("code") String code, @Query("profile") String profile, Callback<HRLoginResult> callback);

    @GET("/api/driver-app/1.1/profile/verify")
    void verifyDirectRegistration(@Query("phone") String phone, @Query("code") String code, @Query("profile") String profile, Callback<HRDirectLoginResult> callback);

    /**
     * verifyDirectRegistration12 and initFindVerify hit the same path as verifyDirectRegistration
     * with only the code, and differ from each other only in the result type the reply is parsed
     * into.
     */
    @GET("/api/driver-app/1.1/profile/verify")
    void verifyDirectRegistration12(@Query("code") String code, Callback<HRDirectLoginResult> callback);

    @GET("/api/driver-app/1.0/profile/register")
    void directRegistration(@Query("phone") String phone, @Query("method") String method, Callback<HRLoginResult> callback);

    @GET("/api/driver-app/1.0/profile/register")
    void directRegistration(@Query("phone") String phone, Callback<HRLoginResult> callback);

    @GET("/api/driver-app/1.1/profile/verify")
    void initFindVerify(@Query("code") String code, Callback<HRVerifyResult> callback);

    /**
     * Each dictionary lookup parses its reply into DictionaryResult except the registration-number
     * masks; initModels is the only one taking a parameter, the brand id.
     */
    @GET("/api/driver-app/1.0/dict/car/brands")
    void initBrands(Callback<DictionaryResult> callback);

    @GET("/api/driver-app/1.0/dict/car/models")
    void initModels(@Query("brand") int brand, Callback<DictionaryResult> callback);

    @GET("/api/driver-app/1.0/dict/car/colors")
    void initColors(Callback<DictionaryResult> callback);

    @GET("/api/driver-app/1.0/dict/car/body-types")
    void initBodyTypes(Callback<DictionaryResult> callback);
    
    @GET("/api/driver-app/1.0/dict/car/reg-num-masks")
    void initRegNumMask(Callback<RegNumMaskDictResult> callback);
    
    @GET("/api/driver-app/1.0/driver/confirm")
    void initDriverConfirm(@Query("id") int id, @Query("code") String code, Callback<DriverConfirmResult> callback);

    /**
     * Date and Authentication are plain string headers supplied on every call, so the caller has
     * to produce both values for each request.
     */
    @GET("/api/driver-app/1.0/car")
    void getCarInfo(@Header("Date") String Date, @Header("Authentication") String Authentication, Callback<CallsignValueResponse> callsignValueResponse);

    @GET("/api/driver-app/1.0/driver/find-driver")
    void initFindDriver(@Header("Date") String Date, @Header("Authentication") String Authentication, @Query("callsign") long callsign, Callback<CallsignResponse> callback);

    /**
     * The RegistrationRequest travels only as the serialized body, with no query parameters or
     * auth headers.
     */
    @POST("/api/driver-app/1.0/driver/submit")
    void initRegDriverInfo(@Body RegistrationRequest requestRegDriver, Callback<DriverSubmitResult> callback);

    /**
     * Central server: the hosts serving this application package.
     */
    @GET("/api/1.0/connections")
    void getConnections(@Query("app") String packageName, Callback<CentralConnectionsResult> callback);

    /**
     * Central server: the hosts of the organization with this code.
     */
    @GET("/api/1.0/connections")
    void getConnectionsOrgCode(@Query("orgCode") int orgCode, Callback<CentralConnectionsResult> callback);

    /**
     * The zipped GPX track of a finished order, sent as the request body.
     */
    @POST("/api/1.0/track")
    void uploadTrack(@Query("app") String app, @Query("deviceId") String deviceId, @Query("orderId") long orderId, @Body TypedFile file, Callback<RespTrack> callback);

    /**
     * A driving route in the Directions reply shape. Points are "lat,lng"; waypoints are joined
     * with "|".
     */
    @GET("/maps/api/directions/json")
    void getGoogleRoute(@Query("origin") String origin, @Query("destination") String destination, @Query("waypoints") String waypoints, @Query("key") String key, Callback<RouteResponse> callback);
}
