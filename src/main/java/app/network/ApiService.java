/*
 * Declares the donor service's HTTP endpoints for Retrofit. Each method returns an unexecuted
 * Call, its path resolves against the base URL set in ApiClient, and the Jackson converter maps
 * response bodies to the model classes. Instances come from ApiClient.create(ApiService.class,
 * context).
 */
package app.network;

import com.telmelix.bloodkerala.model.BloodGroupModel;
import com.telmelix.bloodkerala.model.CommonDataModel;
import com.telmelix.bloodkerala.model.DistrictModel;
import com.telmelix.bloodkerala.model.HistoryModel;
import com.telmelix.bloodkerala.model.LoginModel;
import com.telmelix.bloodkerala.model.RegisterMainModel;
import com.telmelix.bloodkerala.model.ResendDataModel;
import com.telmelix.bloodkerala.model.ResendModel;
import com.telmelix.bloodkerala.model.ResponseModel;
import com.telmelix.bloodkerala.model.SearchModel;
import com.telmelix.bloodkerala.model.SubmitModel;
import com.telmelix.bloodkerala.model.TalukModel;
import com.telmelix.bloodkerala.model.User;
import com.telmelix.bloodkerala.model.UserLoginModel;
import com.telmelix.bloodkerala.model.ValidateModel;
import com.telmelix.bloodkerala.model.VerificationModel;
import com.telmelix.bloodkerala.model.VersionCheck;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.HashMap;

public interface ApiService {
    @GET("app_version")
    Call<VersionCheck> getAppVersion();

    @GET("blood_group")
    Call<BloodGroupModel> getBloodGroups();

    /**
     * Entries of the header map are sent alongside the fixed Content-Type header.
     */
    @GET("donation_history")
    @Headers({"Content-Type: application/json"})
    Call<HistoryModel> getDonationHistory(@HeaderMap HashMap<String, String> headers);

    @GET("districts")
    Call<DistrictModel> getDistricts();

    @POST("get_otp")
    @Headers({"Content-Type: application/json"})
    Call<ValidateModel> getOtp(@Body LoginModel loginModel);

    /**
     * Appends ?district_id=<value> to the taluk path; a null value leaves the parameter out.
     */
    @GET("taluk")
    Call<TalukModel> getTaluk(@Query("district_id") String districtId);

    @POST("register")
    @Headers({"Content-Type: application/json"})
    Call<ResponseModel> register(@Body RegisterMainModel registerMainModel);

    @POST("resend")
    @Headers({"Content-Type: application/json"})
    Call<ResendModel> resend(@Body ResendDataModel resendDataModel);

    /**
     * For search("AB", "3", "7", 20, 40) the request is
     * search?blood_group=AB&district=3&taluk=7&count=20&index=40; the int values are always sent,
     * while null strings are dropped.
     */
    @GET("search")
    Call<SearchModel> search(@Query("blood_group") String bloodGroup, @Query("district") String district, @Query("taluk") String taluk, @Query("count") int count, @Query("index") int index);

    /**
     * No fixed Content-Type here: the body's media type comes from the Jackson converter, and the
     * other headers come from the map.
     */
    @POST("donate_now")
    Call<CommonDataModel> donateNow(@HeaderMap HashMap<String, String> headers, @Body SubmitModel submitModel);

    @POST("login")
    Call<UserLoginModel> login(@HeaderMap HashMap<String, String> headers, @Body LoginModel loginModel);

    @POST("verify")
    @Headers({"Content-Type: application/json"})
    Call<VerificationModel> verify(@Body User user);
}
