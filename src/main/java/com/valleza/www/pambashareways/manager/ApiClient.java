/*
 * Builds one Retrofit setup and exposes a ready proxy for each backend service interface as a
 * field. The base URL is the app's main_url_api string resource plus "/webApi_new/". Responses are
 * read with a lenient Gson converter over a default OkHttp client. Every proxy shares that one
 * Retrofit and OkHttp client, so they share its connection pool and converter. The first
 * getInstance call runs the constructor, which reads resources through AppContext, so AppContext
 * must already hold a Context by then or that call throws a NullPointerException.
 */
package com.valleza.www.pambashareways.manager;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.manager.http.AcceptRequestOfferApiService;
import com.valleza.www.pambashareways.manager.http.AddNewUserDetailApiService;
import com.valleza.www.pambashareways.manager.http.CancelBookingTripApiService;
import com.valleza.www.pambashareways.manager.http.ChatMessageListApiService;
import com.valleza.www.pambashareways.manager.http.CreateOfferApiService;
import com.valleza.www.pambashareways.manager.http.CreateRequestApiService;
import com.valleza.www.pambashareways.manager.http.EditOfferSeatDetailApiService;
import com.valleza.www.pambashareways.manager.http.FBLoginApiService;
import com.valleza.www.pambashareways.manager.http.FindLatLngApiService;
import com.valleza.www.pambashareways.manager.http.GetOTPApiService;
import com.valleza.www.pambashareways.manager.http.LoginApiService;
import com.valleza.www.pambashareways.manager.http.LoginNewApiService;
import com.valleza.www.pambashareways.manager.http.OfferDeleteApiService;
import com.valleza.www.pambashareways.manager.http.OfferDetailApiService;
import com.valleza.www.pambashareways.manager.http.OfferDetailReserveSeatApiService;
import com.valleza.www.pambashareways.manager.http.OfferDirectionDetailApiService;
import com.valleza.www.pambashareways.manager.http.OfferDuplicateApiService;
import com.valleza.www.pambashareways.manager.http.OfferListApiService;
import com.valleza.www.pambashareways.manager.http.OfferListByDistanceApiService;
import com.valleza.www.pambashareways.manager.http.OfferReviewListApiService;
import com.valleza.www.pambashareways.manager.http.RegisterApiService;
import com.valleza.www.pambashareways.manager.http.RequestDetailApiService;
import com.valleza.www.pambashareways.manager.http.RequestDirectionApiService;
import com.valleza.www.pambashareways.manager.http.RequestListApiService;
import com.valleza.www.pambashareways.manager.http.RequestOfferAnswerApiService;
import com.valleza.www.pambashareways.manager.http.RequestReviewListApiService;
import com.valleza.www.pambashareways.manager.http.ScbLoginApiService;
import com.valleza.www.pambashareways.manager.http.SearchOfferApiService;
import com.valleza.www.pambashareways.manager.http.ShowMemberOfferApiService;
import com.valleza.www.pambashareways.manager.http.ShowMemberRequestApiService;
import com.valleza.www.pambashareways.manager.http.UniversityListApiService;
import com.valleza.www.pambashareways.manager.http.UpdateFCMTokenApiService;
import com.valleza.www.pambashareways.manager.http.UpdatePromptpayApiService;
import com.valleza.www.pambashareways.manager.http.UpdateReviewApiService;
import com.valleza.www.pambashareways.manager.http.ViewProfileApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    /**
     * Created on the first getInstance call and never replaced, so the base URL and client chosen
     * then last for the whole process.
     */
    private static ApiClient instance;
    private Context context;

    /**
     * The fields that are not final can be reassigned by any caller, which changes the proxy every
     * later user of this instance sees; the final ones are fixed once the constructor finishes.
     */
    public LoginApiService loginService;
    public final LoginNewApiService loginNewService;
    public RegisterApiService registerService;
    public OfferListApiService offerListService;
    public RequestListApiService requestListService;
    public ViewProfileApiService viewProfileService;
    public ChatMessageListApiService chatMessageListService;

    public final ShowMemberRequestApiService showMemberRequestService;

    public final ShowMemberOfferApiService showMemberOfferService;

    public final OfferDetailApiService offerDetailService;

    public final RequestDetailApiService requestDetailService;

    public final OfferDetailReserveSeatApiService offerDetailReserveSeatService;

    public final OfferDirectionDetailApiService offerDirectionDetailService;

    /**
     * Private services such as this one can only be called from inside this class.
     */
    private final FindLatLngApiService findLatLngService;

    public final CreateOfferApiService createOfferService;

    public final CreateRequestApiService createRequestService;

    public final RequestDirectionApiService requestDirectionService;

    public final OfferDuplicateApiService offerDuplicateService;

    public final OfferDeleteApiService offerDeleteService;

    public final SearchOfferApiService searchOfferService;

    private final FBLoginApiService fbLoginService;

    public final RequestOfferAnswerApiService requestOfferAnswerService;

    public final AcceptRequestOfferApiService acceptRequestOfferService;

    public final GetOTPApiService getOtpService;

    public final UniversityListApiService universityListService;

    public final AddNewUserDetailApiService addNewUserDetailService;

    private final CancelBookingTripApiService cancelBookingTripService;

    public final EditOfferSeatDetailApiService editOfferSeatDetailService;

    public final UpdateFCMTokenApiService updateFcmTokenService;

    /**
     * Package-private so LoginHelper, in the same package, can reach it.
     */
    final ScbLoginApiService scbLoginService;

    public final UpdatePromptpayApiService updatePromptpayService;

    public final UpdateReviewApiService updateReviewService;

    public final OfferReviewListApiService offerReviewListService;

    public final RequestReviewListApiService requestReviewListService;

    public final OfferListByDistanceApiService offerListByDistanceService;

    /**
     * Private so instances only come from getInstance; every final service field must be assigned
     * exactly once below, or the class will not compile.
     */
    private ApiClient() {
        // The context is captured once here; later changes to AppContext.context do not affect
        // this instance.
        context = AppContext.getInstance().context;
        // Lenient parsing lets Gson accept loosely formed JSON, such as unquoted names or
        // single-quoted strings, instead of failing the call.
        Gson gson = new GsonBuilder().setLenient().create();
        // Retrofit requires a base URL ending in "/", which the appended "/webApi_new/" provides.
        // For example, a resource value of "X" gives "X/webApi_new/", and each interface's
        // relative paths are resolved against that.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppContext.getInstance().context.getResources().getString(R.string.main_url_api) + "/webApi_new/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(createClientBuilder().build())
                .build();

        // Each create call returns a proxy that turns interface method calls into HTTP calls on
        // the shared client; the order of these calls has no effect.
        loginService = retrofit.create(LoginApiService.class);
        loginNewService = retrofit.create(LoginNewApiService.class);
        registerService = retrofit.create(RegisterApiService.class);
        offerListService = retrofit.create(OfferListApiService.class);
        requestListService = retrofit.create(RequestListApiService.class);
        viewProfileService = retrofit.create(ViewProfileApiService.class);
        chatMessageListService = retrofit.create(ChatMessageListApiService.class);
        showMemberRequestService = retrofit.create(ShowMemberRequestApiService.class);
        showMemberOfferService = retrofit.create(ShowMemberOfferApiService.class);
        offerDetailService = retrofit.create(OfferDetailApiService.class);
        requestDetailService = retrofit.create(RequestDetailApiService.class);
        offerDetailReserveSeatService = retrofit.create(OfferDetailReserveSeatApiService.class);
        offerDirectionDetailService = retrofit.create(OfferDirectionDetailApiService.class);
        findLatLngService = retrofit.create(FindLatLngApiService.class);
        createOfferService = retrofit.create(CreateOfferApiService.class);
        createRequestService = retrofit.create(CreateRequestApiService.class);
        requestDirectionService = retrofit.create(RequestDirectionApiService.class);
        offerDuplicateService = retrofit.create(OfferDuplicateApiService.class);
        offerDeleteService = retrofit.create(OfferDeleteApiService.class);
        searchOfferService = retrofit.create(SearchOfferApiService.class);
        fbLoginService = retrofit.create(FBLoginApiService.class);
        requestOfferAnswerService = retrofit.create(RequestOfferAnswerApiService.class);
        acceptRequestOfferService = retrofit.create(AcceptRequestOfferApiService.class);
        getOtpService = retrofit.create(GetOTPApiService.class);
        universityListService = retrofit.create(UniversityListApiService.class);
        addNewUserDetailService = retrofit.create(AddNewUserDetailApiService.class);
        cancelBookingTripService = retrofit.create(CancelBookingTripApiService.class);
        editOfferSeatDetailService = retrofit.create(EditOfferSeatDetailApiService.class);
        updateFcmTokenService = retrofit.create(UpdateFCMTokenApiService.class);
        scbLoginService = retrofit.create(ScbLoginApiService.class);
        updatePromptpayService = retrofit.create(UpdatePromptpayApiService.class);
        updateReviewService = retrofit.create(UpdateReviewApiService.class);
        offerReviewListService = retrofit.create(OfferReviewListApiService.class);
        requestReviewListService = retrofit.create(RequestReviewListApiService.class);
        offerListByDistanceService = retrofit.create(OfferListByDistanceApiService.class);
    }

    /**
     * Lazily creates the single instance on first use and returns the same object on every later
     * call.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    // Uses the platform's default certificate and hostname verification
    private static OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder();
    }

}
