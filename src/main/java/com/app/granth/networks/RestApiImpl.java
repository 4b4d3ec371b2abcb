/*
 * Each public method builds a Retrofit Call from ApiService and passes it to enqueue with a fixed
 * integer request code, then returns at once. The answer arrives later through the caller's
 * RestApiCallback. enqueue turns a 2xx response into onSuccess with the parsed body. Every other
 * outcome becomes onApiError carrying a string: the server's JSON message, the HTTP status text,
 * or a timeout text on network failure. One callback object may serve several calls, so the
 * request code is how a caller tells the answers apart, and each code used here is distinct.
 */
package com.app.granth.networks;

import android.os.Handler;
import android.os.Looper;

import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.books.model.DashboardResponse;
import com.app.granth.dashboard.model.ResetPasswordModel;
import com.app.granth.models.BaseResponse;
import com.app.granth.models.request.AddToCartRequest;
import com.app.granth.models.request.BookDetailRequest;
import com.app.granth.models.request.FavouriteRequest;
import com.app.granth.models.request.OrderDetails;
import com.app.granth.models.request.RequestCallbackRequest;
import com.app.granth.models.request.StripeRequest;
import com.app.granth.models.request.TransactionDetails;
import com.app.granth.models.response.BookDescriptionResponse;
import com.app.granth.models.response.BookListResponse;
import com.app.granth.models.response.BookRatingResponse;
import com.app.granth.models.response.CartListResponce;
import com.app.granth.models.response.HomeResponse;
import com.app.granth.models.response.LoginResponse;
import com.app.granth.models.response.SearchBookListResponse;
import com.app.granth.models.response.StripePaymentResponse;
import com.app.granth.models.response.SubCategoryListResponse;
import com.app.granth.models.response.TransactionHistoryResponse;
import com.app.granth.models.response.UpdateBookRating;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Client of the book server named by R.string.base_url. Every call answers its caller through
 * RestApiCallback with the call's request code, on the main thread. A signed-in user's api token
 * goes with every call.
 */
public class RestApiImpl {

    interface ApiService {
        @GET("home")
        Call<HomeResponse> getDashboard();

        /**
         * category_id matters only for the "category" type; passing null for the other types drops
         * it from the query.
         */
        @GET("books")
        Call<DashboardResponse> getViewAllBooks(@Query("type") String aType, @Query("page") String aPage, @Query("category_id") String aCategoryId);

        @GET("search")
        Call<SearchBookListResponse> searchBooks(@Query("keyword") String aKeyword, @Query("page") String aPage);

        @GET("subcategories")
        Call<SubCategoryListResponse> getSubCategories(@Query("category_id") String aCategoryId);

        @GET("category-books")
        Call<BookDescriptionResponse> getCategoryBooks(@Query("category_id") String aCategoryId, @Query("subcategory_id") String aSubCategoryId, @Query("page") String aPage);

        @POST("book-detail")
        Call<BookDescriptionResponse> getBookDetail(@Body BookDetailRequest aRequest);

        @POST("login")
        Call<LoginResponse> login(@Body Map<String, String> aBody);

        @POST("update-password")
        Call<BaseResponse> updatePassword(@Body Map<String, String> aBody);

        @POST("change-password")
        Call<BaseResponse> changePassword(@Body ResetPasswordModel aBody);

        @POST("profile")
        Call<LoginResponse> updateProfile(@Body Map<String, String> aBody);

        @POST("feedback")
        Call<BaseResponse> sendFeedback(@Body Map<String, String> aBody);

        @POST("favourite")
        Call<BaseResponse> bookFavourite(@Body FavouriteRequest aBody);

        @GET("favourites")
        Call<BookListResponse> getFavourites();

        @GET("purchased")
        Call<BookListResponse> getPurchasedBooks();

        @POST("cart")
        Call<BaseResponse> addToCart(@Body AddToCartRequest aBody);

        @GET("cart")
        Call<CartListResponce> getBookCart();

        @POST("rating")
        Call<BaseResponse> addRating(@Body BookRatingResponse aBody);

        @POST("rating/update")
        Call<BaseResponse> editRating(@Body UpdateBookRating aBody);

        /**
         * The body is a plain map, so its single key must be spelled exactly as the server
         * expects.
         */
        @POST("rating/delete")
        Call<BaseResponse> deleteRating(@Body Map<String, Integer> aBody);

        @POST("callback")
        Call<BaseResponse> requestCallBack(@Body RequestCallbackRequest aBody);

        @POST("stripe/payment-intent")
        Call<StripePaymentResponse> getStripeClientToken(@Body StripeRequest aBody);

        /**
         * The map mixes value types, so Gson writes each entry by its runtime class rather than by
         * a declared type.
         */
        @POST("transaction")
        Call<BaseResponse> saveTransaction(@Body Map<String, Object> aBody);

        @GET("transactions")
        Call<TransactionHistoryResponse> getTransactionHistory();
    }

    /**
     * Built once per instance; every call goes through it, so the header and callback executor set
     * up in the constructor apply to all calls.
     */
    private final ApiService mApiService;

    /**
     * The base URL comes from resources and must end with "/", otherwise Retrofit.Builder.baseUrl
     * throws. The interceptor adds the header only when GranthApp.isLogin() is true; with a token
     * abc the request carries "Authorization: Bearer abc".
     */
    public RestApiImpl() {
        // The session is read at each call, so a logout (which keeps the stored token) sends none.
        OkHttpClient lClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> !GranthApp.isLogin() ? chain.proceed(chain.request())
                        : chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + GranthApp.getAPIToken()).build()))
                .build();
        // Callbacks are posted to the main Looper, so RestApiCallback methods may touch views
        // directly, while the HTTP work itself runs on OkHttp's threads.
        mApiService = new Retrofit.Builder()
                .baseUrl(GranthApp.getAppInstance().getString(R.string.base_url))
                .client(lClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit only finds the main thread by itself on Dalvik.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    /**
     * Answers aRequestCode with the body, or with the server's message when the call fails.
     */
    private <T> void enqueue(Call<T> aCall, int aRequestCode, RestApiCallback<Object, ApiError<Object>> aCallback) {
        // The request runs asynchronously, and Retrofit calls exactly one of onResponse or
        // onFailure for each call.
        aCall.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // isSuccessful means a 2xx status. A 204 or 205 gives a null body, which is passed
                // on as is, so success handlers must allow null.
                if (response.isSuccessful()) {
                    aCallback.onSuccess(aRequestCode, response.body());
                    // Returning here keeps a successful answer from also being reported as an
                    // error.
                    return;
                }
                // This stays null unless the error body parses and holds a message.
                String lMessage = null;
                try {
                    // A missing error body, non-JSON text or malformed JSON throws and is caught.
                    // JSON without a "message" key yields null. In every one of these cases the
                    // code falls back to the status text.
                    lMessage = new Gson().fromJson(response.errorBody().charStream(), BaseResponse.class).getMessage();
                } catch (Exception e) {
                    // not a server message: the HTTP status text is shown instead
                }
                // A 401 whose body is {"message":"Invalid token"} reports "Invalid token". An HTML
                // 500 page reports the status line's text instead.
                aCallback.onApiError(aRequestCode, new ApiError<>(lMessage != null ? lMessage : response.message()));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // This covers I/O errors, timeouts, cancellation and a success body Gson cannot
                // convert; all of them get the same resource text, and the Throwable is not passed
                // on.
                aCallback.onApiError(aRequestCode, new ApiError<>(GranthApp.getAppInstance().getString(R.string.error_network_server_timeout)));
            }
        });
    }

    /**
     * Arguments pair up as key, value, key, value, and a repeated key keeps its last value. An odd
     * count throws ArrayIndexOutOfBoundsException: body("a","1","b") fails when i is 2.
     */
    private static Map<String, String> body(String... aKeysAndValues) {
        Map<String, String> lBody = new HashMap<>();
        for (int i = 0; i < aKeysAndValues.length; i += 2) {
            lBody.put(aKeysAndValues[i], aKeysAndValues[i + 1]);
        }
        return lBody;
    }

    public void getBookDetail(BookDetailRequest aRequest, RestApiCallback<Object, ApiError<Object>> aCallback) {
        // Each wrapper only pairs a call with its code. The callback receives the body typed as
        // Object and must cast it to the Call's type, here BookDescriptionResponse.
        enqueue(mApiService.getBookDetail(aRequest), 98, aCallback);
    }

    /**
     * Unlike getBookDetail, the callback comes first here, and argument order varies across these
     * wrappers, so check it when calling.
     */
    public void bookFavourite(RestApiCallback<Object, ApiError<Object>> aCallback, FavouriteRequest aRequest) {
        enqueue(mApiService.bookFavourite(aRequest), 96, aCallback);
    }

    public void addRating(RestApiCallback<Object, ApiError<Object>> aCallback, BookRatingResponse aRequest) {
        enqueue(mApiService.addRating(aRequest), 97, aCallback);
    }

    public void EditRating(RestApiCallback<Object, ApiError<Object>> aCallback, UpdateBookRating aRequest) {
        // Gson also writes the fields inherited from BookRatingResponse, so the body holds id,
        // bookId, rating and review together with rating_id.
        enqueue(mApiService.editRating(aRequest), 104, aCallback);
    }

    public void deleteRating(RestApiCallback<Object, ApiError<Object>> aCallback, int aRatingId) {
        Map<String, Integer> lBody = new HashMap<>();
        // The JSON body is a single entry: a rating id of 42 is sent as {"rating_id":42}.
        lBody.put("rating_id", aRatingId);
        enqueue(mApiService.deleteRating(lBody), 121, aCallback);
    }

    public void addToCart(AddToCartRequest aRequest, RestApiCallback<Object, ApiError<Object>> aCallback) {
        enqueue(mApiService.addToCart(aRequest), 108, aCallback);
    }

    public void getBookCart(RestApiCallback<Object, ApiError<Object>> aCallback) {
        // The answer for code 109 is a CartListResponce, read through getCartList.
        enqueue(mApiService.getBookCart(), 109, aCallback);
    }

    public void getFavourites(RestApiCallback<Object, ApiError<Object>> aCallback) {
        enqueue(mApiService.getFavourites(), 110, aCallback);
    }

    public void getPurchasedBooks(RestApiCallback<Object, ApiError<Object>> aCallback) {
        enqueue(mApiService.getPurchasedBooks(), 111, aCallback);
    }

    public void requestCallBack(RequestCallbackRequest aRequest, RestApiCallback<Object, ApiError<Object>> aCallback) {
        enqueue(mApiService.requestCallBack(aRequest), 125, aCallback);
    }

    public void getStripeClientToken(RestApiCallback<Object, ApiError<Object>> aCallback, StripeRequest aRequest) {
        // The request object is sent unchanged; this method adds nothing to it.
        enqueue(mApiService.getStripeClientToken(aRequest), 134, aCallback);
    }

    /**
     * aPaymentType names the gateway, 4 being Stripe.
     */
    public void saveTransaction(TransactionDetails aTransaction, OrderDetails aOrder, int aPaymentType, RestApiCallback<Object, ApiError<Object>> aCallback) {
        // The body becomes one JSON object with keys transaction, order and paymentType. The
        // TransactionDetails and OrderDetails fields appear nested under their keys with their own
        // field names.
        Map<String, Object> lBody = new HashMap<>();
        lBody.put("transaction", aTransaction);
        lBody.put("order", aOrder);
        lBody.put("paymentType", aPaymentType);
        enqueue(mApiService.saveTransaction(lBody), 113, aCallback);
    }

    public void getTransactionHistory(RestApiCallback<Object, ApiError<Object>> aCallback) {
        enqueue(mApiService.getTransactionHistory(), 116, aCallback);
    }

    public void login(String aEmail, String aPassword, RestApiCallback<Object, ApiError<Object>> aCallback) {
        // Credentials go as {"email":…,"password":…}, and the answer under code 105 is parsed as a
        // LoginResponse.
        enqueue(mApiService.login(body("email", aEmail, "password", aPassword)), 105, aCallback);
    }

    public void updatePassword(String aEmail, String aPassword, RestApiCallback<Object, ApiError<Object>> aCallback) {
        // This sends the same two keys as login but posts to update-password, and answers under
        // code 106 with only a message.
        enqueue(mApiService.updatePassword(body("email", aEmail, "password", aPassword)), 106, aCallback);
    }

    public void changePassword(RestApiCallback<Object, ApiError<Object>> aCallback, ResetPasswordModel aRequest) {
        enqueue(mApiService.changePassword(aRequest), 107, aCallback);
    }

    public void updateProfile(String aName, String aContact, RestApiCallback<Object, ApiError<Object>> aCallback) {
        // The answer for code 114 is a LoginResponse, so the caller gets the updated user in the
        // same shape as after login.
        enqueue(mApiService.updateProfile(body("name", aName, "contact", aContact)), 114, aCallback);
    }

    public void sendFeedback(String aMessage, RestApiCallback<Object, ApiError<Object>> aCallback) {
        enqueue(mApiService.sendFeedback(body("message", aMessage)), 115, aCallback);
    }

    public void getDashboard(RestApiCallback<Object, ApiError<Object>> aCallback) {
        enqueue(mApiService.getDashboard(), 117, aCallback);
    }

    public void doSearchBook(String aKeyword, String aPage, RestApiCallback<Object, ApiError<Object>> aCallback) {
        // The page number travels as a string query value, for example "2" for the second page.
        enqueue(mApiService.searchBooks(aKeyword, aPage), 112, aCallback);
    }

    public void getSubCategoryList(String aCategoryId, RestApiCallback<Object, ApiError<Object>> aCallback) {
        enqueue(mApiService.getSubCategories(aCategoryId), 126, aCallback);
    }

    public void getCategoryWiseData(String aCategoryId, String aSubCategoryId, String aPage, RestApiCallback<Object, ApiError<Object>> aCallback) {
        // A null aSubCategoryId is dropped from the query, leaving only the category and the page.
        enqueue(mApiService.getCategoryBooks(aCategoryId, aSubCategoryId, aPage), 119, aCallback);
    }

    /**
     * aType is a home section's type, or "category" with aCategoryId.
     */
    public void getViewAllBookNextPage(String aType, String aPage, String aCategoryId, RestApiCallback<Object, ApiError<Object>> aCallback) {
        // Code 100 answers for every aType alike, whether a home section type or "category".
        enqueue(mApiService.getViewAllBooks(aType, aPage, aCategoryId), 100, aCallback);
    }
}
