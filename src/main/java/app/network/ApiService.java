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

import j.b;
import j.l0.a;
import j.l0.e_2;
import j.l0.i_2;
import j.l0.j_2;
import j.l0.m;
import j.l0.r;

import java.util.HashMap;

public interface ApiService {
    @e_2("app_version")
    b<VersionCheck> getAppVersion();

    @e_2("blood_group")
    b<BloodGroupModel> getBloodGroups();

    @e_2("donation_history")
    @j_2({"Content-Type: application/json"})
    b<HistoryModel> getDonationHistory(@i_2 HashMap<String, String> headers);

    @e_2("districts")
    b<DistrictModel> getDistricts();

    @m("get_otp")
    @j_2({"Content-Type: application/json"})
    b<ValidateModel> getOtp(@a LoginModel loginModel);

    @e_2("taluk")
    b<TalukModel> getTaluk(@r("district_id") String districtId);

    @m("register")
    @j_2({"Content-Type: application/json"})
    b<ResponseModel> register(@a RegisterMainModel registerMainModel);

    @m("resend")
    @j_2({"Content-Type: application/json"})
    b<ResendModel> resend(@a ResendDataModel resendDataModel);

    @e_2("search")
    b<SearchModel> search(@r("blood_group") String bloodGroup, @r("district") String district, @r("taluk") String taluk, @r("count") int count, @r("index") int index);

    @m("donate_now")
    b<CommonDataModel> donateNow(@i_2 HashMap<String, String> headers, @a SubmitModel submitModel);

    @m("login")
    b<UserLoginModel> login(@i_2 HashMap<String, String> headers, @a LoginModel loginModel);

    @m("verify")
    @j_2({"Content-Type: application/json"})
    b<VerificationModel> verify(@a User user);
}
