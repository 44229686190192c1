/*
 * Declares the Retrofit endpoints that the app calls. Every method but sendNotification and
 * downloadFile posts to index.php, and the fixed-field methods pass the server operation in an
 * action field. Form-encoded methods send their arguments as key/value fields. Multipart methods
 * send text parts plus an optional file part. Every method but downloadFile has its reply parsed
 * into a Gson JsonObject. A proxy built from a Retrofit instance implements these methods, and
 * each returned Call runs once, either by execute or enqueue.
 */
package com.jalverex.attendanceapp.network;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface APIsInterface {

    /**
     * Each map entry becomes one form field, so the caller chooses every key, including any
     * action. Callers can reach server operations that have no dedicated method here.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> commonAPICall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> checkVersion(
            @Field("action") String action
    );

    /**
     * Field names such as email and fcmToken are the exact keys sent on the wire. Renaming a
     * parameter is harmless, but renaming the annotation value changes the request.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> login(@Field("action") String action,
                            @Field("email") String email,
                            @Field("password") String password,
                            @Field("fcmToken") String fcmToken
    );


    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> forgotPassword(@Field("action") String action,
                            @Field("email") String email
    );

    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> updateFCMToken(@Field("action") String action,
                           @Field("employee_id") String employee_id,
                           @Field("fcmToken") String fcmToken
    );


    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> getAttendance(
            @Field("action") String action,
            @Field("employee_id") String employeeId,
            @Field("date") String date
    );

    /**
     * Like commonAPICall, this sends whatever keys the caller puts in the map, so the required
     * attendance fields live with the caller.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> addAttendance(
            @FieldMap Map<String, String> parms
    );


    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> addAllIsWellStatus(
            @Field("action") String action,
            @Field("employee_id") String employeeId,
            @Field("status") String status,
            @Field("reason") String reason
    );


    /**
     * Uses empId where most other methods send employee_id, so each key must match what this
     * action reads. ccEmails goes as a single string field.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> addLeaves(
            @Field("action") String action,
            @Field("empId") String empId,
            @Field("leaveType") String leaveType,
            @Field("leaveContent") String leaveContent,
            @Field("leaveStartDate") String leaveStartDate,
            @Field("leaveEndDate") String leaveEndDate,
            @Field("ccEmails") String ccEmails
    );


    /*Update Location*/
    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> addLocation(
            @Field("action") String action,
            @Field("employee_id") String employeeId,
            @Field("lat") String lat,
            @Field("long") String longitude
    );

    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> getCurrentOpenings(@Field("action") String action,
                                        @Field("employee_id") String employee_id);


    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> deleteReferences(@Field("action") String action,
                                        @Field("jobReferenceId") String jobReferenceId,
                                        @Field("employee_id") String employee_id);



    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> getNotificationList(
            @Field("action") String action,
            @Field("employee_id") String employee_id);

    @Multipart
    @POST("index.php")
    Call<JsonObject> addReferences(@PartMap Map<String, RequestBody> params,
                                   @Part MultipartBody.Part file);


    @Multipart
    @POST("index.php")
    Call<JsonObject> saveProfileImage(@PartMap Map<String, RequestBody> params,
                                   @Part MultipartBody.Part file);


    /*FCM*/
    @POST("send")
    Call<JsonObject> sendNotification(@Body JsonObject jsonObject);

    /**
     * Overload for sending reference data with no file. Only the PartMap entries are posted.
     */
    @Multipart
    @POST("index.php")
    Call<JsonObject> addReferences(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("index.php")
    Call<JsonObject> callwikiapi(
            @Field("action") String str
    );

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
