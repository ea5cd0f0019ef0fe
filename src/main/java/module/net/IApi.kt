package module.net

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.selvenor.petalarm.BuildConfig

import java.util.concurrent.TimeUnit

import module.net.server.EmptyConverterFactory
import module.net.server.HeaderInterceptors

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import com.google.gson.JsonElement

import io.reactivex.Observable

import module.bean.AbnormalRecordBean
import module.bean.AccountAnalysisBean
import module.bean.AccountChartBean
import module.bean.AccountChartTimelineBean
import module.bean.AccountDetailBean
import module.bean.AccountListBean
import module.bean.AccountMonthBean
import module.bean.AccountMonthBeanOld
import module.bean.AccountMonthTongjiBean
import module.bean.AccountPHBean
import module.bean.AccountSearchBean
import module.bean.AccountSearchTotalBean
import module.bean.AccountTotalSummaryBean
import module.bean.AccountTrendBean
import module.bean.AccountTypedListBean
import module.bean.AcousticsListBean
import module.bean.AddressBean
import module.bean.AlbumAllBean
import module.bean.AlbumFolderBean
import module.bean.AreaBean
import module.bean.BaseResult
import module.bean.BrandListBean
import module.bean.BrandSubCategoryListBean
import module.bean.BreedBean
import module.bean.BreedEatFoodListBean
import module.bean.BreedFoodTypeBean
import module.bean.BreedPetNameBean
import module.bean.BreedPetNameFavoriteBean
import module.bean.BreedWaitingFirstBirthListBean
import module.bean.BreedWaitingSecondBirthListBean
import module.bean.CardPageBean
import module.bean.CartListBean
import module.bean.CategoryBean
import module.bean.CheckOrderBean
import module.bean.CommentBean
import module.bean.CommentListBean
import module.bean.CouponCenterBean
import module.bean.CustomerServiceBean
import module.bean.CustomizeTypeBean
import module.bean.DailyCrazyTimeListBean
import module.bean.DailyRecordListBeanNew
import module.bean.DiscountBean
import module.bean.FilterResBean
import module.bean.FilterTypeBean
import module.bean.FollowBean
import module.bean.FoodListBean
import module.bean.GalleryListBean
import module.bean.GalleryRecycleListBean
import module.bean.GalleryResourceListBean
import module.bean.GalleryTimeRecordDetailBean
import module.bean.GalleryTimeRecordListBean
import module.bean.GoodsBean
import module.bean.GoodsDailyCrazyBean
import module.bean.GoodsDetailBean
import module.bean.GrowthBean
import module.bean.GrowthRecordBean
import module.bean.GrowthTaskBean
import module.bean.InitInfoBean
import module.bean.InteractPhotoListBean
import module.bean.LimitTimeTaskBean
import module.bean.LoginBean
import module.bean.MallMainBean
import module.bean.MallMsgBean
import module.bean.MallMsgCenterBean
import module.bean.MallOrderRefundBean
import module.bean.MallSearchBean
import module.bean.MallSearchHotListBean
import module.bean.MallSearchOptionBean
import module.bean.MaterialBean
import module.bean.MattingBgBean
import module.bean.MedicalRecordBean
import module.bean.MessageCenterSystemMessageBean
import module.bean.MsgBean
import module.bean.OnceTaskBean
import module.bean.OrderBean
import module.bean.OrderCommitBean
import module.bean.OrderDetailBean
import module.bean.OrderNumBean
import module.bean.OtherPetListBean
import module.bean.PayBean
import module.bean.PetBean
import module.bean.PhotoHistoryBean
import module.bean.PlanBean
import module.bean.PostBean
import module.bean.RankListBean
import module.bean.RateListBean
import module.bean.RecommendedUserBean
import module.bean.SearchUserInfoBean
import module.bean.ShareAccountBean
import module.bean.ShareAccountCheckBean
import module.bean.ShareAccountListBean
import module.bean.ShareParamsBean
import module.bean.SignBean
import module.bean.SocialHotSearchBean
import module.bean.SquareBannerBean
import module.bean.StockHistoryBean
import module.bean.StockListBean
import module.bean.StudyListBean
import module.bean.TagBean
import module.bean.TopicListBean
import module.bean.TypeBean
import module.bean.TypeListBean
import module.bean.UploadBean
import module.bean.UserCallerGroupBean
import module.bean.UserInfoBean
import module.bean.UserInfoEditBean
import module.bean.UserLevelDetialBean
import module.bean.UserPersonalizeListBean
import module.bean.UserProfileBean
import module.bean.UserReceivedBean
import module.bean.VarietyBean
import module.bean.VipBean
import module.bean.WalkBean
import module.bean.WalkHomeBean
import module.bean.WalkResultBean

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Built once, on first use of this file's accessors, and shared by every caller. The network
 * interceptor runs after HeaderInterceptors, so Stetho sees the added headers.
 */
private val iApi: IApi = run {

    val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptors())
        .addNetworkInterceptor(StethoInterceptor())
        .build()

    Retrofit.Builder()
        .baseUrl(BuildConfig.API_BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient)
        .build().create(IApi::class.java)!!
}

/**
 * Uses the same base URL as iApi but allows 60 s for reads and writes and has no Stetho
 * interceptor.
 */
private val iApiOss: IApi = run {

    val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptors())
        .build()

    Retrofit.Builder()
        .baseUrl(BuildConfig.API_BASE_URL)
        .addConverterFactory(EmptyConverterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient)
        .build().create(IApi::class.java)!!
}

fun getIApi() = iApi
fun getIApiOss() = iApiOss
/**
 * Lets Java callers call getApi() with no argument.
 */
@JvmOverloads
fun getApi(isOss: Boolean = false): IApi {
    return  if (isOss){
        iApiOss
    }else {
        iApi
    }
}

/**
 * api service
 */
interface IApi {

    /**
     *注册登录
     */
    @FormUrlEncoded
    @POST("user/login")
    fun login(@Field("mobile") mobile : String, @Field("code") password : String, @Field("fcuuid") clientId : String): Observable<BaseResult<LoginBean>>

    /**
     * 初始化信息
     */
    @GET("home/initInfo")
    fun initInfo(): Observable<BaseResult<InitInfoBean>>

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("user/sendcode")
    fun authCode(@Field("mobile") mobile : String): Observable<BaseResult<Any>>

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("user/thirdLogin")
    fun thirdLogin(@Field("open_id") openId: String, @Field("nickname") nickname: String, @Field("avatar") avatar: String, @Field("source") source: String, @Field("sex") sex: String, @Field("client_id") clientId: String, @Field("access_token") accessToken: String): Observable<BaseResult<LoginBean>>


    /**
     * 第三方绑定
     */
    @FormUrlEncoded
    @POST("user/thirdBind")
    fun thirdBind(@Field("open_id") openId: String, @Field("nickname") nickname: String, @Field("avatar") avatar: String, @Field("source") source: String, @Field("access_token") accessToken: String): Observable<BaseResult<Any>>

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("user/yijian")
    fun quickLogin(@Field("token") token: String, @Field("fcuuid") clientId: String): Observable<BaseResult<LoginBean>>

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("user/bindMobile")
    fun bindPhone(@Field("mobile") mobile: String, @Field("code") code: String): Observable<BaseResult<Any>>

    /**
     * 反馈上传
     */
    @FormUrlEncoded
    @POST("advice")
    fun feedback(@Field("content") content: String, @Field("email") email: String, @Field("phone") phone: String): Observable<BaseResult<Any>>

    /**
     * 宠物品种列表
     */
    @GET("petBreed/petList")
    fun breedPetList(@Query("pet_type") petId: Int): Observable<BaseResult<List<PetBean>>>

    /**
     * 品种列表
     */
    @GET("petBreed/breedList")
    fun breedList(@Query("page") page: Int): Observable<BaseResult<List<BreedBean>>>

    /**
     * 品种详情
     */
    @GET("petBreed/breedDetail")
    fun breedDetail(@Query("id") id: Int): Observable<BaseResult<BreedBean>>

    /**
     * 品种课堂
     */
    @GET("petBreed/classesList")
    fun breedClassesList(@Query("id") id: Int, @Query("stage") stage: Int, @Query("page") page: Int): Observable<BaseResult<List<StudyListBean.ResultsBean>>>


    /**
     * 添加宠物品种
     */
    @FormUrlEncoded
    @POST("petBreed/saveBreed")
    fun saveBreed(@FieldMap map: Map<String, String>): Observable<BaseResult<Any>>

    /**
     * 编辑宠物品种
     */
    @FormUrlEncoded
    @POST("petBreed/saveBreed")
    fun saveBreed(@Field("pet_id") petId: Int, @Field("mate_at") mateAt: String, @Field("id") id: Int, @Field("remark") remark: String, @Field("is_pregnant") isPregnant: Int, @Field("is_birth") isBirth: Int,@Field("birth_at") birthAt: String): Observable<BaseResult<Any>>

    /**
     * 删除宠物品种
     */
    @FormUrlEncoded
    @POST("petBreed/deletePetBreed")
    fun deletePetBreed(@Field("id") id: Int): Observable<BaseResult<Any>>


    /**
     * 推荐的品种课堂
     */
    @GET("interact/petClassesRecommend")
    fun petClassesRecommendBreed(@Query("pet_type") petId: Int, @Query("page") page: Int, @Query("size") size: Int = 10): Observable<BaseResult<StudyListBean>>

    /**
     * 推荐课堂
     */
    @GET("interact/petClassesRecommend")
    fun petClassesRecommend(@Query("pet_type") petType: Int): Observable<BaseResult<StudyListBean>>

    /**
     * 课堂列表
     */
    @GET("interact/petClassesList")
    fun petClassesList(@Query("typeId") topicId: Int, @Query("page") page: Int, @Query("keywords") keywords: String): Observable<BaseResult<StudyListBean>>


    /**
     * 宠物主页
     */
    @GET("pet/myPetList")
    fun petList(@Query("page") page: Int): Observable<BaseResult<List<PetBean>>>

    /**
     * 宠物列表
     */
    @POST("pet/petslist")
    fun petList(): Observable<BaseResult<List<PetBean>>>

    /**
     * 宠物详情
     */
    @GET("pet/editPet")
    fun petDetail(@Query("pet_id") petId: Int): Observable<BaseResult<PetBean>>

    /**
     * 删除宠物
     */
    @FormUrlEncoded
    @POST("pet/petsdel")
    fun petDelete(@Field("petid") petId: Int): Observable<BaseResult<Any>>

    /**
     * 宠物设置
     */
    @FormUrlEncoded
    @POST("pet/setupPet")
    fun petSetup(@Field("pet_id") petId: String, @Field("unother") unother: String): Observable<BaseResult<Any>>

    /**
     * 宠物排序
     */
    @FormUrlEncoded
    @POST("pet/petpx")
    fun petSort(@Field("petid") petIds: String): Observable<BaseResult<Any>>

    /**
     * 多天拍摄时间
     */
    @GET("mark/petMarksSpot")
    fun petMarksSpot(@Query("pet_id") petId: Int, @Query("start") startTime: String, @Query("end") endTime: String): Observable<BaseResult<Any>>

    /**
     * 添加宠物
     */
    @FormUrlEncoded
    @POST("pet/addpet")
    fun addPet(@Field("petid") id: String? = null, @Field("name") name: String, @Field("p_pet_type") ppType: String? = null, @Field("pet_type") petType: String? = null, @Field("avatar") avatar: String? = null, @Field("sex") sex: String? = null, @Field("birth_at") birthAt: String? = null, @Field("home_at") homeAt: String? = null,
               @Field("is_sterilized") isSterilized: String? = null, @Field("is_death") isDeath: Int): Observable<BaseResult<Any>>

    /**
     * 编辑宠物
     */
    @FormUrlEncoded
    @POST("pet/savePet")
    fun petEdit(@Field("pet_id") petId: Int, @Field("name") name: String, @Field("p_pet_type") ppType: String?, @Field("pet_type") petType: String?, @Field("avatar") avatar: String?, @Field("sex") sex: Int, @Field("birth_at") birthAt: Int, @Field("home_at") homeAt: Int,
                @Field("is_sterilized") isSterilized: Int, @Field("is_death") isDeath: Int): Observable<BaseResult<Any>>

    /**
     * 推荐课堂
     */
    @FormUrlEncoded
    @POST("classes/recommendlist")
    fun classRecommendList(@Field("pet_type") petType: Int): Observable<BaseResult<StudyListBean>>

    /**
     * 发送评论
     */
    @FormUrlEncoded
    @POST("interact/classesComment")
    fun classesCommentAdd(@Field("classes_id") id: Int, @Field("content") content: String, @Field("resources") resources: String, @FieldMap map: Map<String, String>): Observable<BaseResult<Any>>

    /**
     * 保存课堂评论
     */
    @FormUrlEncoded
    @POST("classes/saveclassescomment")
    fun saveClassesComment(@Field("content") content: String, @Field("classes_id") classId: Int): Observable<BaseResult<Any>>

    /**
     * 课堂详情
     */
    @FormUrlEncoded
    @POST("classes/xianqingclass")
    fun petClassesDetail(@Field("id") petType: Int): Observable<BaseResult<StudyListBean>>


    /**
     * 课堂评论列表
     */
    @FormUrlEncoded
    @POST("comment/commentlist")
    fun petClassesCommentList(@Field("post_id") id: Int, @Field("page") page: Int, @Field("post_type") postType: Int): Observable<BaseResult<StudyListBean.ResultsBean>>

    /**
     * 课堂列表
     */
    @FormUrlEncoded
    @POST("classes/findlists")
    fun classesFindList(@Field("pet_type") type: Int, @Field("page") page: Int): Observable<BaseResult<StudyListBean>>

    /**
     * 收藏课堂列表
     */
    @FormUrlEncoded
    @POST("classes/favoriteclasseslist")
    fun favoriteClassesList(@Field("page") page: Int): Observable<BaseResult<Any>>

    /**
     * 未读消息数量
     */
    @POST("infomation/comnum")
    fun msgUnReadNum(): Observable<BaseResult<List<Int>>>

    /**
     * 消息列表
     */
    @FormUrlEncoded
    @POST("infomation/informationlist")
    fun msgList(@Field("page") page: Int, @Field("size") size: Int = 10, @Field("type") type: Int): Observable<BaseResult<List<MsgBean>>>

    /**
     * 粉丝列表
     */
    @FormUrlEncoded
    @POST("follow/fanslists")
    fun fanList(@Field("other_id") other_id: Int, @Field("keyword") keyword: String?, @Field("page") page: Int): Observable<BaseResult<List<FollowBean>>>

    /**
     * 关注列表
     */
    @FormUrlEncoded
    @POST("follow/followlistss")
    fun followList(@Field("otherid") otherid: Int, @Field("keyword") keyword: String?, @Field("page") page: Int): Observable<BaseResult<List<FollowBean>>>

    /**
     * 点赞帖子/回答
     */
    @FormUrlEncoded
    @POST("favorite/favorite")
    fun likePostQA(@Field("id") id: Int, @Field("post_type") post_type: Int? = null): Observable<BaseResult<Any>>

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("follow/follow")
    fun follow(@Field("user_id") userId: Int): Observable<BaseResult<Any>>

    /**
     * 取消关注用户
     */
    @FormUrlEncoded
    @POST("follow/unfollow")
    fun unFollow(@Field("user_id") userId: Int): Observable<BaseResult<Any>>

    /**
     * 关注话题
     */
    @FormUrlEncoded
    @POST("topic/follow")
    fun topicFollow(@Field("topicid") topicId: String): Observable<BaseResult<Any>>

    /**
     * 屏蔽用户
     */
    @FormUrlEncoded
    @POST("interact/shield")
    fun shield(@Field("type") type: Int, @Field("id") id: Int): Observable<BaseResult<Any>>

    /**
     * 不感兴趣
     */
    @FormUrlEncoded
    @POST("interact/shield")
    fun noInteract(@Field("id") id: Int, @Field("type") type: Int): Observable<BaseResult<Any>>

    /**
     * 互动图片列表
     */
    @POST("interact/photolist")
    fun interactPhotoList(): Observable<BaseResult<List<InteractPhotoListBean>>>


    /**
     * 课堂点赞
     */
    @FormUrlEncoded
    @POST("interact/favorite")
    fun likeStudyFavorite(@Field("id") id: Int, @Field("post_type") postType: Int? = 3): Observable<BaseResult<Any>>

    /**
     * 推荐用户
     */
    @GET("user/recommendUser")
    fun followListNew(): Observable<BaseResult<List<UserInfoBean>>>


    @POST
    fun followPostList(@Url url: String, @Query("page") page: Int, @Query("winheitype") winheitype: Int): Observable<BaseResult<List<PostBean>>>


    @FormUrlEncoded
    @POST
    fun postList(@Url url: String, @Field("page") page: Int, @FieldMap map: Map<String, String>): Observable<BaseResult<List<PostBean>>>


    /**
     * 话题列表
     */
    @FormUrlEncoded
    @POST
    fun topicList(@Url url: String, @Field("page") page: Int, @Field("keywords") keywords: String = ""): Observable<BaseResult<List<TopicListBean>>>


    /**
     * 话题详情
     */
    @FormUrlEncoded
    @POST("topic/detail")
    fun topicDetail(@Field("id") id: String): Observable<BaseResult<TopicListBean>>

    /**
     * 取消关注话题
     */
    @FormUrlEncoded
    @POST("topic/unfollow")
    fun unTopicFollow(@Field("topicid") topicId: String): Observable<BaseResult<Any>>

    /**
     * 标签列表
     */
    @GET("tag/tagList")
    fun tagList(): Observable<BaseResult<List<TagBean>>>

    /**
     * 保存标签
     */
    @FormUrlEncoded
    @POST("tag/saveTag")
    fun saveTag(@Field("tag_ids") tagIds: String): Observable<BaseResult<Any>>

    /**
     * 个人/他人信息
     */
    @POST("userinfo/main")
    fun userProfile(): Observable<BaseResult<UserProfileBean>>

    /**
     * 个人内容
     */
    @GET("user/userContent")
    fun userContent(): Observable<BaseResult<UserProfileBean>>

    /**
     * 个人（QA）
     */
    @POST("user/userinfo")
    fun userInfo(): Observable<BaseResult<UserInfoEditBean>>

    /**
     * 更新个人信息（QA）
     */

    @FormUrlEncoded
    @POST("user/updateUserInfo")
    fun userInfoEdit(@Field("push_status") type: Int): Observable<BaseResult<Any>>


    /**
     * 其他人
     */
    @FormUrlEncoded
    @POST("otherinfo/main")
    fun userOtherProfile(@Field("otherid") otherid: Int): Observable<BaseResult<UserProfileBean>>

    /**
     * 他人宠物列表
     */

    @FormUrlEncoded
    @POST("otherinfo/petslist")
    fun otherPetList(@Field("otherid") userId: Int): Observable<BaseResult<List<OtherPetListBean.PetlistBean>>>

    /**
     * 个人（提问，回答...）
     */

    @GET
    fun userCommentList(@Url url: String, @Query("page") page: Int, @QueryMap map: Map<String, String>): Observable<BaseResult<List<PostBean>>>

    /**
     * 发送评论
     */
    @FormUrlEncoded
    @POST("comment/savecomment")
    fun commentSave(@Field("post_id") id: Int, @Field("content") content: String): Observable<BaseResult<Any>>

    @FormUrlEncoded
    @POST("comment/savecomment")
    fun commentAdd(@Field("post_id") id: Int, @Field("content") content: String, @Field("resources") resources: String, @FieldMap map: Map<String, String>): Observable<BaseResult<Any>>

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("comment/deletecomment")
    fun commentDeleteBatch(@Field("ids") ids: Int): Observable<BaseResult<Any>>


    /**
     * 日签到
     */
    @GET("user/signin")
    fun userSign(): Observable<BaseResult<SignBean>>

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("comment/praise")
    fun commentLike(@Field("comment_id") id: Int): Observable<BaseResult<Any>>

    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("comment/commentlist")
    fun commentList(@Field("post_id") id: Int, @Field("page") page: Int, @QueryMap map: Map<String, String>): Observable<BaseResult<CommentListBean>>

    /**
     * 二级评论列表
     */
    @GET("comment/scommentlist")
    fun subCommentList(@Query("p_comment_id") commentId: Int, @Query("page") page: Int): Observable<BaseResult<List<CommentBean>>>


    /**
     * 申请共享账号
     */
    @FormUrlEncoded
    @POST("accountShare/applyShare")
    fun shareAccountApply(@Field("invite_token") token: String): Observable<BaseResult<Any>>

    /**
     * 校验邀请token
     */
    @FormUrlEncoded
    @POST("accountShare/checkInviteToken")
    fun shareAccountCheck(@Field("invite_token") token: String): Observable<BaseResult<ShareAccountCheckBean>>

    /**
     * 列表
     */
    @GET("accountShare/myList")
    fun shareAccountList(): Observable<BaseResult<ShareAccountListBean>>

    /**
     * token
     */
    @GET("accountShare/invite")
    fun shareAccountToken(): Observable<BaseResult<ShareAccountBean>>

    /**
     * 主账号同意拒绝
     */
    @FormUrlEncoded
    @POST("accountShare/setStatus")
    fun shareAccountStatus(@Field("id") id:Int, @Field("status") statue:Int): Observable<BaseResult<Any>>

    /**
     * 切换共享账号
     */
    @FormUrlEncoded
    @POST("accountShare/getAccountToken")
    fun shareAccountSwitch(@Field("account_share_id") id:Int): Observable<BaseResult<String>>



    /**
     * 发问
     */
    @FormUrlEncoded
    @POST("interact/saveAsk")
    fun qaEdit(@Field("id") id: Int, @FieldMap map: Map<String, String>): Observable<BaseResult<Any>>

    /**
     * 发帖
     */
    @FormUrlEncoded
    @POST("interact/savepost")
    fun postEdit(@Field("id") id: Int, @QueryMap map: Map<String, String>): Observable<BaseResult<Any>>


    /**
     * 设置帖子可见性
     */
    @FormUrlEncoded
    @POST("interact/setVisibility")
    fun postVisibility(@Field("id") id: Int, @Field("visibility") visibility: Int): Observable<BaseResult<Any>>

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("report/savereport")
    fun postReport(@Field("id") id: Int, @Field("type") visibility: Int): Observable<BaseResult<Any>>

    /**
     * qa详情
     */
    @FormUrlEncoded
    @POST("interact/detail")
    fun postQADetail(@Field("id") id: Int): Observable<BaseResult<PostBean>>

    /**
     * 删除帖子
     */
    @FormUrlEncoded
    @POST("interact/deletePost")
    fun postDelete(@Field("id") id: Int): Observable<BaseResult<Any>>

    /**
     * 附近动态列表
     */
    @FormUrlEncoded
    @POST("interact/nearbyfeedlist")
    fun postNearList(@Field("page") id: Int, @Field("winheitype") type: Int, @FieldMap map: Map<String, String>): Observable<BaseResult<List<PostBean>>>

    /**
     * 喜爱列表
     */
    @FormUrlEncoded
    @POST("favorite/favoritelist")
    fun likeList(@Field("otherid") otherId: Int, @Field("page") page: Int): Observable<BaseResult<List<PostBean>>>

    /**
     * 首页推荐
     */
    @GET("interact/recommendPostList")
    fun recommendPostList(@Query("last_id") otherId: Int, @QueryMap map: Map<String, String>): Observable<BaseResult<List<PostBean>>>

    /**
     * 感兴趣的话题
     */
    @GET("interact/topicInterestList")
    fun topicInterestList(@Query("last_id") lastId: Int, @QueryMap map: Map<String, String>): Observable<BaseResult<List<TopicListBean>>>

    /**
     * 话题广场推荐话题
     */
    @POST("topic/recommendtopiclistxin")
    fun topicList(): Observable<BaseResult<List<TopicListBean>>>

    /**
     * 广告位
     */
    @FormUrlEncoded
    @POST("banner/bannerlist")
    fun bannerList(@Field("spaceid") spaceid: Int): Observable<BaseResult<List<SquareBannerBean>>>

    /**
     * 资源上传签名
     */
    @FormUrlEncoded
    @POST("upload/signUrlPutPri")
    fun uploadParams(@Field("extend[]") extend: Array<String>): Observable<BaseResult<UploadBean>>

    /**
     * 资源单张上传
     */
    @Multipart
    @POST("user/upload")
    fun uploadImage(@Part file: MultipartBody.Part): Observable<BaseResult<Any>>


    /**
     * 资源多张上传
     */

    @Multipart
    @POST("folder/dttuplode")
    fun uploadImages(@Part files: List<MultipartBody.Part>): Observable<BaseResult<List<String>>>

    @Multipart
    @POST("folder/uplodephoto")
    fun uploadImagesToFolder(@Part("folderid") folderid: RequestBody, @Part("type") type: RequestBody, @Part("lockedtime") lockedtime: RequestBody, @Part files: List<MultipartBody.Part>): Observable<BaseResult<Any>>

    /**
     * 背景替换
     */
    @FormUrlEncoded
    @POST("user/upreplace")
    fun upReplace(@Field("img") id: String): Observable<BaseResult<Any>>

    /**
     * 背景保存
     */
    @FormUrlEncoded
    @POST("user/upback")
    fun saveBacks(@Field("backid") id: String): Observable<BaseResult<Any>>


    /**
     * 下载图片
     */
    @GET
    fun download(@Url url: String): Observable<ResponseBody>

    /**
     * 上传文件
     */
    @PUT
    fun upload(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: RequestBody): Observable<Any>


    /**
     * 获取H5页面
     */
    @FormUrlEncoded
    @POST("index/gmindex")
    fun getGmHtml(@Field("type") type: Int, @Field("zhuti") theme: String = "yellow"): Observable<ResponseBody>

    /**
     * 商品分类列表
     */
    @GET("goods/catList")
    fun categoryList(@Query("p_pet_type") petType: Int): Observable<BaseResult<List<CategoryBean>>>

    /**
     * 品牌列表
     */
    @GET("goods/brandList")
    fun brandList(@Query("p_pet_type") petType: Int): Observable<BaseResult<BrandListBean>>

    /**
     * 品牌商品
     */
    @GET("goods/brandGoodsList")
    fun brandGoodsList(@Query("brand_id") brand_id: Int, @Query("p_goods_cat") goods_cat: String, @Query("page") page: Int): Observable<BaseResult<List<GoodsBean>>>

    /**
     * 品牌具体子类
     */
    @GET("goods/brandShow")
    fun brandSubCategoryList(@Query("brand_id") brand_id: Int): Observable<BaseResult<BrandSubCategoryListBean>>

    /**
     * 商城主页
     */
    @GET("goods/main")
    fun mallMain(): Observable<BaseResult<MallMainBean>>

    /**
     * 广告列表
     */
    @GET("ad/adList")
    fun adList(@Query("space_id") spaceId: String, @Query("limit") limit: String): Observable<BaseResult<List<MallMainBean.AdsBean>>>

    /**
     * 商城分类下商品数据
     */
    @GET("goods/goodsList")
    fun mallMainGoodsList(@Query("p_goods_cat") p_goods_cat: Int, @Query("goods_cat") goods_cat: Int, @Query("page") page: Int): Observable<BaseResult<List<GoodsBean>>>

    /**
     * 活动时间列表
     */
    @GET("goods/activityTimeList")
    fun dailyCrazyTimeList(): Observable<BaseResult<DailyCrazyTimeListBean>>

    /**
     * 活动商品列表
     */
    @GET("goods/activityGoodsList")
    fun dailyCrazyGoodsList(@Query("activity_id") activityId: Int, @Query("page") page: Int): Observable<BaseResult<List<GoodsDailyCrazyBean>>>

    /**
     * 商品详情
     */
    @GET("goods/detail")
    fun goodsDetail(@Query("id") id: Int): Observable<BaseResult<GoodsDetailBean>>

    /**
     * 搜索得到的商品列表
     */
    @GET("goods/search")
    fun search(@QueryMap map: Map<String, String>, @Query("page") page: Int): Observable<BaseResult<MallSearchBean>>

    /**
     * 搜索页面热门列表
     */
    @GET("goods/searchPage")
    fun searchHotList(): Observable<BaseResult<MallSearchHotListBean>>

    /**
     * 搜索页面spu项
     */
    @GET("goods/filterOption")
    fun searchOption(@QueryMap map: Map<String, String>): Observable<BaseResult<MallSearchOptionBean>>

    /**
     * 加入待支付
     */
    @FormUrlEncoded
    @POST("order/createOrder")
    fun commitOrderFromGoods(@Field("express_id") expressId: Int, @Field("address_id") addressId: Int, @Field("note") note: String, @Field("goods_id") goodsId: Int, @Field("goods_spec_id") spuId: Int, @Field("num") num: Int, @FieldMap map: Map<String, Any>): Observable<BaseResult<OrderCommitBean>>

    /**
     * 从商品结算
     */
    @GET("order/checkOrder")
    fun checkOrderFromGoods(@Query("goods_id") goods_id: Int, @Query("goods_spec_id") goods_spec_id: Int, @Query("num") num: Int): Observable<BaseResult<CheckOrderBean>>


    /**
     * 从购物车下单
     */
    @FormUrlEncoded
    @POST("order/createCartOrder")
    fun commitOrderFromCart(@Field("express_id") expressId: Int, @Field("address_id") addressId: Int, @Field("note") note: String, @FieldMap map: Map<String, Any>): Observable<BaseResult<OrderCommitBean>>

    /**
     * 从cart结算
     */
    @GET("order/checkCartOrder")
    fun checkOrderFromCart(): Observable<BaseResult<CheckOrderBean>>


    /**
     * 购物车商品列表
     */
    @GET("goods/cartList")
    fun cartList(): Observable<BaseResult<CartListBean>>

    /**
     * 购物车商品数量改变
     */
    @FormUrlEncoded
    @POST("goods/changeGoodsNum")
    fun cartEdit(@Field("id") id: Int, @Field("num") num: Int): Observable<BaseResult<Any>>

    /**
     * 加入购物车
     */
    @FormUrlEncoded
    @POST("goods/addToCart")
    fun cartAdd(@Field("goods_id") goodsId: Int, @Field("goods_spec_id") goodsSpecId: Int, @Field("num") num: Int): Observable<BaseResult<Any>>


    /**
     * 购物车批量操作
     */
    @FormUrlEncoded
    @POST("goods/batchSaveCart")
    fun cartEditList(@Field("cart_goods") carts: String): Observable<BaseResult<Any>>

    /**
     * 购物车选中
     */
    @FormUrlEncoded
    @POST("goods/cartGoodsChecked")
    fun cartCheck(@Field("ids") ids: String, @Field("is_checked") isChecked: Int): Observable<BaseResult<Any>>

    /**
     * 收货地址列表
     */
    @GET("user/myAddress")
    fun addressList(): Observable<BaseResult<List<AddressBean>>>

    /**
     * 收货地址编辑
     */
    @FormUrlEncoded
    @POST("user/saveAddress")
    fun addressEdit(@Field("province") province: Int, @Field("city") city: Int, @Field("county") county: Int, @Field("address") address: String, @Field("contacter") contacter: String, @Field("mobile") mobile: String, @FieldMap map: Map<String, String>): Observable<BaseResult<Any>>

    /**
     * 收货地址删除
     */
    @FormUrlEncoded
    @POST("user/deleteAddress")
    fun addressDelete(@Field("id") id: Int): Observable<BaseResult<Any>>

    /**
     * 省市区列表
     */
    @GET("user/allRegion")
    fun provinceList(): Observable<BaseResult<List<AreaBean>>>

    /**
     * 订单支付
     */
    @FormUrlEncoded
    @POST("trade/toPay")
    fun pay(@Field("order_id") id: String, @Field("pay_type") type: String, @Field("trade_type") tradeType: String): Observable<BaseResult<PayBean>>

    /**
     * This posts to the same trade/toPay endpoint with the same field names as pay. The order id
     * is an Int here, so it is sent as its decimal text. The response data is typed as Any, so it
     * is not mapped to PayBean, and callers that need the payment fields must use pay.
     */
    @FormUrlEncoded
    @POST("trade/toPay")
    fun payLocal(@Field("order_id") id: Int, @Field("pay_type") type: String, @Field("trade_type") tradeType: String): Observable<BaseResult<Any>>

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("trade/recharge")
    fun recharge(@Field("config_id") configId: Int): Observable<BaseResult<OrderCommitBean>>

    /**
     * vip商品列表
     */
    @POST("iospay/xgoodlist")
    fun vipList(): Observable<BaseResult<List<VipBean>>>

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("wxpay/wxpay")
    fun wxPay(@Field("productid") id: Int, @Field("source") type: String = "Android"): Observable<BaseResult<PayBean>>

    /**
     * aliPay
     */
    @FormUrlEncoded
    @POST("pay/alipay")
    fun aliPay(@Field("productid") id: Int, @Field("source") type: String = "Android"): Observable<BaseResult<String>>

    /**
     * 退出账号
     */
    @POST("user/logout")
    fun logout(): Observable<BaseResult<Any>>



    /**
     * 注销账号
     */
    @POST("user/withdraw")
    fun destroyAccount(): Observable<BaseResult<Any>>

    /**
     * 更改手机号
     */
    @FormUrlEncoded
    @POST("user/editMobile")
    fun editMobile(@Field("old_mobile") oldMobile: String, @Field("mobile") mobile: String, @Field("code") code: String): Observable<BaseResult<Any>>

    /**
     * Both numbers are sent in the query string of a GET, not as form fields. Unlike editMobile,
     * this takes no code, so it sends only old_mobile and mobile. The response data is typed as
     * Any and is not mapped to a bean.
     */
    @GET("user/editMobileVerification")
    fun editMobileVerification(@Query("old_mobile") oldMobile: String, @Query("mobile") mobile: String): Observable<BaseResult<Any>>

    /**
     * 更新用户信息（QA）
     */
    @FormUrlEncoded
    @POST("userinfo/updateuserinfo")
    fun userInfoEdit(@Field("avatar") avatar: String, @Field("nickname") nickname: String): Observable<BaseResult<Any>>


    /**
     * 账单主页（QA）
     */
    @GET("book/monthSummary")
    fun accountMonthSummary(@Query("pet_id") petId: Int, @Query("year") year: Int, @Query("month") month: Int, @Query("type") type: String): Observable<BaseResult<AccountAnalysisBean>>

    /**
     * 账单类型
     */
    @GET("book/noteTypes")
    fun getAccountTypes(): Observable<BaseResult<List<TypeBean>>>

    /**
     * 账单type所有数据（QA）
     */
    @GET("book/noteTypeBooks")
    fun accountTypedList(@Query("pet_id") petId: Int, @Query("note_type") typeId: Int, @Query("type") type: Int, @Query("page") page: Int, @Query("size") size: Int = 10): Observable<BaseResult<AccountTypedListBean>>

    /**
     * 删除账单（QA）
     */
    @FormUrlEncoded
    @POST("book/deletebook")
    fun accountDelete(@Field("bookid") bookId: String): Observable<BaseResult<Any>>

    /**
     * 添加账单（QA）
     */
    @FormUrlEncoded
    @POST("book/saveBook")
    fun accountSave(@Field("pet_id") petId: Int, @Field("note_type") type: Int, @Field("amount") price: String, @Field("bookkeeping_date") date: String, @Field("type") io: Int, @FieldMap map: Map<String, @JvmSuppressWildcards Any> = mutableMapOf()): Observable<BaseResult<Any>>

    /**
     * 账单详情
     */
    @GET("book/editBook")
    fun accountDetail(@Query("book_id") id: Int): Observable<BaseResult<AccountDetailBean>>

    /**
     * 账单搜索记录（QA）
     */
    @FormUrlEncoded
    @POST("book/search")
    fun accountSearch(@Field("pet_id") petId: Int, @Field("keywords") keywords: String): Observable<BaseResult<AccountSearchTotalBean>>

    /**
     * 账单搜索详情（QA）
     */
    @GET("book/petQueryBooks")
    fun accountSearchList(@Query("type") type: String, @Query("pet_id") petId: Int, @Query("page") page: Int, @Query("year") year: String, @Query("month") month: String, @Query("begin_at") beginAt: String, @Query("end_at") endAt: String, @Query("size") size: Int = 10): Observable<BaseResult<List<AccountSearchBean>>>

    /**
     * 评论（QA）
     */
    @POST("ping/pinglun")
    fun pinglun(): Observable<BaseResult<Any>>


    /**
     * 每日账单
     */
    @FormUrlEncoded
    @POST("book/petdaybooks")
    fun accountDayBooks(@Field("pet_id") petId: Int): Observable<BaseResult<AccountMonthBean>>


    /**
     * 月度统计
     */
    @FormUrlEncoded
    @POST("book/yuetongji")
    fun accountMonthTongji(@Field("pet_id") petId: Int, @Field("year") year: Int, @Field("month") month: Int): Observable<BaseResult<AccountMonthTongjiBean>>

    /**
     * 账单流水
     */
    @FormUrlEncoded
    @POST("book/petmonthbooks")
    fun accountMonthBooks(@Field("pet_id") petId: Int, @Field("year") year: Int, @Field("month") month: Int): Observable<BaseResult<AccountMonthBean>>

    /**
     * 账单流水
     */
    @GET("book/petMonthBooks")
    fun accountPetMonthBooks(@Query("pet_id") petId: Int, @Query("page") page: Int, @Query("size") size: Int = 10): Observable<BaseResult<List<AccountMonthBeanOld>>>

    /**
     * 账单排行
     */
    @FormUrlEncoded
    @POST("book/paihang")
    fun accountPaiHang(@Field("pet_id") petId: Int, @Field("state") state: Int = 1, @Field("type") type: Int, @Field("year") year: Int, @Field("month") month: Int): Observable<BaseResult<AccountPHBean>>

    /**
     * 月度收支
     */
    @FormUrlEncoded
    @POST("book/jishijian")
    fun accountJiShiJian(@Field("pet_id") petId: Int, @Field("state") state: Int, @Field("type") type: Int): Observable<BaseResult<List<String>>>

    /**
     * 年度消费趋势
     */
    @FormUrlEncoded
    @POST("book/reckondtrend")
    fun yearConsumeTrend(@Field("pet_id") petId: Int,@Field("year") year: Int): Observable<BaseResult<AccountTrendBean>>

    /**
     * 账单页面接口定义-----------------------------------------
     */
    /**
     * 账单首页 -- 月，周，年详情页
     */
    @GET("book/petBooks")
    fun accountList(@Query("pet_id") user_pet_book_id: Int, @Query("year") year: Int, @Query("month") month: Int, @Query("type") type: Int): Observable<BaseResult<AccountListBean>>

    /**
     * 获取图表数据：按月（新接口：图表数据）
     */
    @GET("book/monthSummary")
    fun accountChartMonth(@Query("pet_id") petId: Int, @Query("year") year: Int, @Query("month") month: Int, @Query("type") type: Int): Observable<BaseResult<AccountChartBean>>

    /**
     * 获取图表数据：按周（新接口:图表数据）
     */
    @GET("book/weekSummary")
    fun accountChartWeek(@Query("pet_id") petId: Int, @Query("year") year: Int, @Query("week_year") weekYear: Int, @Query("type") type: Int): Observable<BaseResult<AccountChartBean>>

    /**
     * 获取图表数据：按年（新接口：图表数据）
     */
    @GET("book/yearSummary")
    fun accountChartYear(@Query("pet_id") petId: Int, @Query("year") year: Int, @Query("type") type: Int): Observable<BaseResult<AccountChartBean>>

    /**
     * 获取图表时间轴（新接口：图表数据）
     */
    @GET("book/bookTimeList")
    fun accountChartTimeline(@Query("pet_id") petId: Int, @Query("type") type: Int): Observable<BaseResult<AccountChartTimelineBean>>

    /**
     * 获取账单首页，累计账单，月度和年度收支信息
     */
    @GET("book/summary")
    fun accountTotalSummary(@Query("pet_id") petId: Int): Observable<BaseResult<AccountTotalSummaryBean>>

    /**
     * 获取账单首页，累计账单，月度和年度收支信息
     */
    @GET("book/totalSummary")
    fun accountTotalSummary(@Query("pet_id") petId: Int, @Query("type") typeId: Int): Observable<BaseResult<AccountChartBean>>

    /**
     * 合并账单
     */
    @FormUrlEncoded
    @POST("book/mergeBooks")
    fun mergeBooks(@Field("from_pet_id") fid: Int, @Field("to_pet_id") tid: Int): Observable<BaseResult<Any>>

    /**
     * 周记主页面
     */
    @GET("walk/main")
    fun walkHome(): Observable<BaseResult<WalkHomeBean>>

    /**
     * 保存周记路径
     */
    @FormUrlEncoded
    @POST("walk/saveWalk")
    fun walkAdd(@Field("distance") distance: Int, @Field("seconds") seconds: Int, @Field("start_at") time: Int, @Field("trails") coordinates: String): Observable<BaseResult<WalkResultBean>>

    /**
     * 周记列表
     */
    @GET("walk/walkHistory")
    fun walkList(@Query("page") page: Int): Observable<BaseResult<List<WalkBean>>>

    /**
     * 周记详情
     */
    @GET("walk/detail")
    fun walkDetail(@Query("id") id: Int): Observable<BaseResult<WalkBean>>


    /**
     * 周记删除
     */
    @FormUrlEncoded
    @POST("walk/deleteWalk")
    fun walkDelete(@Field("ids") ids: String): Observable<BaseResult<Any>>


    /**
     * 周记排行榜
     */
    @GET("walk/rankList")
    fun walkRankList(@Query("type") type: Int = 1): Observable<BaseResult<RankListBean>>


    /**
     * 闹钟首页
     */
    @GET("alarm/myPlanList")
    fun planList(): Observable<BaseResult<List<PlanBean>>>


    /**
     * 闹钟状态
     */
    @FormUrlEncoded
    @POST("alarm/alarmdel")
    fun planStatus(@Field("id") planId: Int, @Field("status") status: Int): Observable<BaseResult<Any>>


    /**
     * 闹钟语音列表
     */
    @FormUrlEncoded
    @POST("alarm/alarmplanslistxin")
    fun planList(@Field("pet_id") petId: Int): Observable<BaseResult<List<PlanBean>>>


    /**
     * 闹钟对应事件事件
     */
    @FormUrlEncoded
    @POST("alarm/alarmlist")
    fun customizeTypeList(@Field("type") type: Int, @Field("petid") petId: Int): Observable<BaseResult<List<CustomizeTypeBean>>>


    /**
     * 闹钟status
     */
    @FormUrlEncoded
    @POST("alarm/setunfinishat")
    fun planCancel(@Field("id") planId: Int): Observable<BaseResult<Any>>


    /**
     * 闹钟计数及结束
     */
    @FormUrlEncoded
    @POST("alarm/setFinishAt")
    fun markAdd(@Field("id") plan_id: Int, @Field("finish_at") finish_at: Int, @Field("note") note: String): Observable<BaseResult<Any>>

    /**
     * 闹钟添加
     */
    @FormUrlEncoded
    @POST("alarm/addalarm")
    fun planEdit(@Field("pet_id") pet_id: Int, @Field("note_type") note_type: Int, @Field("voice_id") voice_id: Int, @Field("info") info: String, @Field("repeat_type") repeat_type: Int, @Field("frequency") frequency: Int, @Field("start_at") start_at: Int, @Field("hour") hour: Int, @Field("minute") minute: Int, @FieldMap map: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResult<Any>>

    /**
     * 闹钟spot
     */
    @FormUrlEncoded
    @POST("alarm/planSpot")
    fun planSpot(@Field("pet_id") petId: Int, @Field("start") start: String, @Field("end") end: String): Observable<BaseResult<Any>>

    /**
     * 闹钟详情
     */
    @GET("alarm/editPlan")
    fun planDetail(@Query("plan_id") id: Int): Observable<BaseResult<PlanBean>>


    /**
     * 闹钟删除
     */
    @FormUrlEncoded
    @POST("alarm/alarmdel")
    fun alarmDel(@Field("id") id: Int, @Field("status") status: Int = 2): Observable<BaseResult<Any>>


    /**
     * 闹钟选类别
     */
    @FormUrlEncoded
    @POST("alarm/alarmlist")
    fun alarmList(@Field("type") type: Int, @Field("history") history: Int = 0, @Field("petid") petId: Int = 0): Observable<BaseResult<List<TypeBean>>>


    /**
     * 宠物图片选择
     */
    @FormUrlEncoded
    @POST("folder/resourcelist")
    fun galleryList(@Field("page") page: Int, @Field("folderid") folderId: Int, @Field("order") order: String): Observable<BaseResult<List<GalleryResourceListBean>>>

    /**
     * 移动照片
     */
    @FormUrlEncoded
    @POST("folder/movephoto")
    fun movePhoto(@Field("folderid") folderId: Int, @Field("id") id: String): Observable<BaseResult<Any>>

    /**
     * 宠物相册删除照片
     */
    @FormUrlEncoded
    @POST("folder/delphoto")
    fun galleryDelete(@Field("id") id: String, @Field("folderid") folderId: Int): Observable<BaseResult<Any>>

    /**
     * 自定图标列表
     */
    @FormUrlEncoded
    @POST("alarm/zidingyicon")
    fun customizeTypeIconList(@Field("type") type: Int): Observable<BaseResult<List<CustomizeTypeBean>>>

    /**
     * 文件多图上传
     */
    @FormUrlEncoded
    @POST("album/saveResource")
    fun galleryAddNew(@Field("images") images: String, @Field("folderid") id: Int): Observable<BaseResult<Any>>

    /**
     * 相册编辑
     */
    @FormUrlEncoded
    @POST("album/updatefoldercover")
    fun updateAlbumCover(@Field("folderid") folderId: Int, @Field("coverid") coverid: Int): Observable<BaseResult<Any>>

    /**
     * 相册编辑
     */
    @FormUrlEncoded
    @POST("folder/foldertitle")
    fun updateAlbumTitle(@Field("folderid") folderId: Int, @Field("title") title: String): Observable<BaseResult<Any>>

    /**
     * 更新相册封面
     */
    @FormUrlEncoded
    @POST("album/updatefoldercover")
    fun updateFolderCover(@Field("folderid") folderId: Int, @Field("coverid") coverId: Int): Observable<BaseResult<Any>>

    /**
     * 宠物自定义列表
     */
    @GET("pet/myNoteTypeSets")
    fun typeList(@Query("type") type: Int): Observable<BaseResult<TypeListBean>>


    /**
     * No parameters are sent, and because this is a POST with no body, Retrofit sends an empty
     * body. The data field is read as a single String.
     */
    @POST("version/versionreplace")
    fun checkUpdate(): Observable<BaseResult<String>>

    /**
     * 相册文件夹列表
     */
    @POST("folder/xfolderlist")
    fun albumFolderList(): Observable<BaseResult<List<AlbumFolderBean>>>

    /**
     * 相册文件夹所有照片
     */
    @GET("album/resourceAll")
    fun allPhotoList(@Query("page") page: Int): Observable<BaseResult<List<AlbumAllBean>>>

    /**
     * 相册删除
     */
    @FormUrlEncoded
    @POST("folder/folderdel")
    fun galleryDelete(@Field("id") id: Int): Observable<BaseResult<Any>>

    /**
     * 相册添加
     */
    @FormUrlEncoded
    @POST("folder/folderadd")
    fun albumFolderAdd(@Field("title") title: String): Observable<BaseResult<Any>>

    /**
     * 宠物自定义编辑
     */
    @FormUrlEncoded
    @POST("pet/saveNoteTypeSets")
    fun typeEdit(@Field("type") type: Int, @Field("used_rank") usedRank: String, @Field("not_used_rank") notUsedRank: String): Observable<BaseResult<Any>>

    /**
     * 类型
     */
    @FormUrlEncoded
    @POST("pet/typebyparent")
    fun getType(@Field("parent_id") parentId: String): Observable<BaseResult<List<TypeBean>>>

    /**
     * 品种
     */
    @FormUrlEncoded
    @POST("pet/typebyparent")
    fun getTypeByParent(@Field("parent_id") parentId: String): Observable<BaseResult<List<VarietyBean>>>

    /**
     * 闹钟分类
     */
    @GET("alarm/noteTypes")
    fun getAlarmTypes(): Observable<BaseResult<List<TypeBean>>>

    /**
     * 异常记录分类
     */
    @GET("record/noteTypes")
    fun getAbnormalTypes(): Observable<BaseResult<List<TypeBean>>>

    /**
     * 类型分类
     */
    @GET("mark/noteTypes")
    fun getDailyRecordTypes(): Observable<BaseResult<List<TypeBean>>>


    /**
     * 类型分类
     */
    @FormUrlEncoded
    @POST("marks/myusednotetypes")
    fun myUsedTypeList(@Field("pet_id") petId: Int, @Field("type") type: Int): Observable<BaseResult<List<TypeBean>>>


    /**
     * 宠物自定义类型删除
     */
    @FormUrlEncoded
    @POST("alarm/petnotetypesdel")
    fun customizeTypeDelete(@Field("id") typeId: Int): Observable<BaseResult<Any>>

    /**
     * 宠物自定义类型编辑
     */
    @FormUrlEncoded
    @POST("alarm/petnotetypesadd")
    fun customizeTypeEdit(@Field("type") type: Int, @Field("icon") icon: String, @Field("name") name: String): Observable<BaseResult<Any>>

    /**
     * 宠物自定义类型重新排列
     */
    @FormUrlEncoded
    @POST("alarm/notetypesets")
    fun customizeTypeSort(@Field("type") type: Int, @Field("used_rank") usedRank: String, @Field("not_used_rank") notUsedRank: String): Observable<BaseResult<Any>>

    /**
     * 日记列表
     */
    @FormUrlEncoded
    @POST("marks/petmarks")
    fun dailyRecordList(@Field("pet_id") petId: Int, @Field("page") page: Int, @Field("size") size: Int ?= 10, @FieldMap map: Map<String, String>): Observable<BaseResult<List<DailyRecordListBeanNew>>>

    /**
     * 日记列表
     */
    @FormUrlEncoded
    @POST("marks/wxpetmarks")
    fun monthRecordList(@Field("pet_id") petId: Int, @Field("month") month: String): Observable<BaseResult<List<DailyRecordListBeanNew>>>

    /**
     * 日记打点日期
     */
    @FormUrlEncoded
    @POST("marks/markdate")
    fun markSpot(@Field("pet_id") petId: Int, @Field("start") start: String, @Field("end") end: String): Observable<BaseResult<List<String>>>

    /**
     * 日记编辑
     */
    @FormUrlEncoded
    @POST("marks/addmark")
    fun dailyRecordEdit(@Field("pet_id") petId: Int, @Field("note_type") type: Int, @Field("happen_at") createdAt: Int, @Field("note") note: String, @Field("images") images: String, @FieldMap map: Map<String, String>): Observable<BaseResult<Any>>

    /**
     * 日记删除
     */
    @FormUrlEncoded
    @POST("marks/markdel")
    fun dailyRecordDelete(@Field("id") id: String): Observable<BaseResult<Any>>

    /**
     * 异常记录删除
     */
    @FormUrlEncoded
    @POST("record/deleteException")
    fun abnormalRecordDelete(@Field("exception_id") abnormalId: Int): Observable<BaseResult<Any>>

    /**
     * 异常记录编辑
     */
    @FormUrlEncoded
    @POST("record/saveException")
    fun abnormalRecordEdit(@Field("exception_id") abnormalId: Int, @Field("pet_id") petId: Int, @Field("note_type") type: Int, @Field("happen_at") happenAt: Int, @Field("info") info: String, @Field("images") images: String): Observable<BaseResult<Any>>

    /**
     * 编辑记录
     */
    @GET("record/editException")
    fun abnormalRecordDetail(@Query("exception_id") abnormalId: Int): Observable<BaseResult<AbnormalRecordBean>>

    /**
     * 异常记录历史
     */
    @GET("record/exceptionHistory")
    fun abnormalRecordList(@Query("pet_id") petId: Int, @Query("page") page: Int): Observable<BaseResult<List<AbnormalRecordBean>>>

    /**
     * 身体记录编辑，添加时id为0
     */
    @FormUrlEncoded
    @POST("record/saveweak")
    fun medicalRecordEdit(@Field("id") id: Int = 0, @Field("pet_id") petId: Int, @Field("images") images: String, @Field("happen_at") happenAt: Int, @Field("info") info: String,
                          @Field("hospital") hospital: String, @Field("symptom") symptom: String, @Field("diagnosis") diagnosis: String, @Field("treatment") treatment: String): Observable<BaseResult<Any>>

    /**
     * 编辑记录
     */
    @GET("record/editWeak")
    fun medicalRecordDetail(@Query("weak_id") weak_id: Int): Observable<BaseResult<MedicalRecordBean>>

    /**
     * 身体记录历史
     */
    @FormUrlEncoded
    @POST("record/weakhistory")
    fun medicalRecordList(@Field("pet_id") petId: Int, @Field("page") page: Int): Observable<BaseResult<List<MedicalRecordBean>>>

    /**
     * 删除某个身体记录
     * @param weak_id
     * @return
     */
    @FormUrlEncoded
    @POST("record/deleteweak")
    fun medicalRecordDelete(@Field("id") weak_id: Int): Observable<BaseResult<Any>>

    /**
     * 成长记录列表
     */
    @FormUrlEncoded
    @POST("pet/recordgrowlist")
    fun growthRecordList(@Field("pet_id") petId: Int, @Field("page") page: Int): Observable<BaseResult<List<GrowthBean>>>

    /**
     * 成长记录详情
     */
    @GET("record/editGrow")
    fun growthRecordDetail(@Query("grow_id") growId: Int): Observable<BaseResult<GrowthRecordBean>>

    /**
     * 成长记录编辑
     */
    @FormUrlEncoded
    @POST("pet/savegrow")
    fun growthRecordEdit(@Field("id") growId: Int, @Field("pet_id") petId: Int, @Field("weight") weight: String, @Field("happen") happen: String): Observable<BaseResult<Any>>

    /**
     * 成长记录删除
     */
    @FormUrlEncoded
    @POST("pet/recordgrowdel")
    fun growthRecordDelete(@Field("grow_id") growId: Int): Observable<BaseResult<Any>>

    /**
     * 配音列表
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("acoustics/acousticslist")
    fun getAcousticsList(@Field("type") id: Int): Observable<BaseResult<List<AcousticsListBean>>>

    /**
     * 品种饲养信息
     */
    @GET("foodEat/goodslabor")
    fun breedWaitingBirthList(@Query("pet_type") petId: Int): Observable<BaseResult<List<BreedWaitingFirstBirthListBean>>>

    /**
     * 品种饲养信息
     */
    @GET("foodEat/getlaborgood")
    fun breedWaitingBirthSecondClassList(@Query("laborid") id: Int): Observable<BaseResult<List<BreedWaitingSecondBirthListBean>>>

    /**
     * 品种饲养信息语言选择
     */
    @GET("foodEat/getpetnames")
    fun breedPetNameChinestType(@Query("language") language: Int): Observable<BaseResult<List<BreedPetNameBean>>>

    /**
     * 品种吃什么列表
     */
    @FormUrlEncoded
    @POST("petfood/getfoodlist")
    fun breedFoodList(@Field("pet_type") petId: Int, @Field("keywords") keywords: String, @Field("page") page: Int, @FieldMap map: Map<String, String>): Observable<BaseResult<List<BreedEatFoodListBean>>>

    /**
     * 品种吃什么Type
     */
    @POST("petfood/getfoodtype")
    fun breedFoodType(): Observable<BaseResult<List<BreedFoodTypeBean>>>

    /**
     * 食谱列表
     */
    @FormUrlEncoded
    @POST("shipu/shipulist")
    fun getFoodList(@Field("type") type: Int, @Field("page") page: Int): Observable<BaseResult<List<FoodListBean>>>

    /**
     * 品种饲养信息语言收藏
     */
    @GET("foodEat/getpetenshrine")
    fun breedPetNameFavoriteList(): Observable<BaseResult<List<BreedPetNameFavoriteBean>>>

    /**
     * 品种饲养信息关注
     */
    @FormUrlEncoded
    @POST("foodEat/petnamefollow")
    fun addBreedPetNameFavorite(@Field("nameid") id: Int): Observable<BaseResult<JsonElement>>

    /**
     * 品种饲养信息取消关注
     */
    @FormUrlEncoded
    @POST("foodEat/unpetnamefollow")
    fun cancelBreedPetNameFavorite(@Field("nameid") id: Int): Observable<BaseResult<JsonElement>>

    /**
     * 宠物拍照素材管理
     */
    @GET("camera/materialList")
    fun cameraMaterialList(@Query("type") type: Int): Observable<BaseResult<List<MaterialBean>>>


    /**
     * 宠物拍照背景管理
     */
    @GET("camera/backgroundList")
    fun backgroundList(): Observable<BaseResult<List<MattingBgBean>>>


    /**
     * 宠物拍照滤镜管理
     */
    @GET("camera/filterList")
    fun filterList(): Observable<BaseResult<List<FilterResBean>>>


    /**
     * 宠物拍照滤镜类型管理
     */
    @GET("camera/typeList")
    fun filterTypeList(@Query("parent_type") type: Int = 2): Observable<BaseResult<List<FilterTypeBean>>>


    /**
     * 挂件列表
     */
    @POST("userinfo/pendants")
    fun getPendants(): Observable<BaseResult<List<UserPersonalizeListBean.PendantsBean>>>


    /**
     * 保存挂件
     */
    @FormUrlEncoded
    @POST("userinfo/savependants")
    fun savePendants(@Field("id") id: String): Observable<BaseResult<Any>>

    /**
     * 称呼列表
     */
    @POST("userinfo/callerlist")
    fun getCallerList(): Observable<BaseResult<List<UserCallerGroupBean>>>


    /**
     * 卡片列表
     */
    @GET("user/cards")
    fun getCards(): Observable<BaseResult<List<UserPersonalizeListBean.CardsBean>>>

    /**
     * 保存卡片
     */
    @GET("user/savecards")
    fun saveCards(@Query("id") id: String): Observable<BaseResult<Any>>

    /**
     * 历史照片
     */
    @GET("userinfo/photos")
    fun userInfoPhotos(): Observable<BaseResult<List<PhotoHistoryBean>>>

    /**
     * 领券中心
     */
    @GET("goods/couponList")
    fun couponCenter(@Query("page") page: Int): Observable<BaseResult<List<CouponCenterBean>>>

    /**
     * 开始抢优惠券
     */
    @FormUrlEncoded
    @POST("goods/getCoupon")
    fun couponAdd(@Field("coupon_config_id") id: Int): Observable<BaseResult<Any>>

    /**
     * 优惠券列表
     */
    @GET("goods/myCoupons")
    fun couponList(@Query("nav") coupon_status: Int, @Query("page") page: Int): Observable<BaseResult<DiscountBean>>

    /**
     * 订单状态下的数量
     */
    @GET("order/orderNumList")
    fun orderNumList(): Observable<BaseResult<List<OrderNumBean>>>

    /**
     * 订单列表
     */
    @GET("order/orderList")
    fun orderList(@Query("status") coupon_status: Int, @Query("page") page: Int): Observable<BaseResult<List<OrderBean>>>

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("order/confirmOrder")
    fun orderTake(@Field("id") id: Int): Observable<BaseResult<Any>>


    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("order/cancelOrder")
    fun orderCancel(@Field("id") id: Int): Observable<BaseResult<Any>>

    /**
     * 重新下单
     */
    @FormUrlEncoded
    @POST("order/reOrder")
    fun reorder(@Field("id") id: Int): Observable<BaseResult<Any>>

    /**
     * 订单详情
     */
    @GET("order/detail")
    fun orderDetail(@Query("id") id: Int): Observable<BaseResult<OrderDetailBean>>

    /**
     * 商品评价
     */
    @FormUrlEncoded
    @POST("order/doComment")
    fun orderRate(@Field("id") goodsOrderId: Int, @Field("comments") comment: String): Observable<BaseResult<Any>>

    /**
     * 订单删除
     */
    @FormUrlEncoded
    @POST("order/deleteOrder")
    fun orderDelete(@Field("id") id: Int): Observable<BaseResult<Any>>


    /**
     * 订单退款
     */
    @FormUrlEncoded
    @POST("order/applyRefund")
    fun orderRefund(@Field("id") id: Int, @Field("reason_id") reasonId: Int, @Field("description") description: String): Observable<BaseResult<Any>>

    /**
     * 退款页面
     */
    @GET("order/applyRefundPage")
    fun orderRefundPage(@Query("id") id: Int): Observable<BaseResult<MallOrderRefundBean>>

    /**
     * 商品评价列表
     */
    @GET("goods/commentList")
    fun rateList(@Query("goods_id") goodsId: Int, @Query("tab") tab: Int, @Query("page") page: Int): Observable<BaseResult<RateListBean>>

    /**
     * 客服留言列表
     */
    @POST("mail/dcwmlist")
    fun customerServiceList(): Observable<BaseResult<List<CustomerServiceBean>>>

    /**
     * 客服留言上传
     */
    @FormUrlEncoded
    @POST("mail/dcwmadd")
    fun customerServiceCommit(@Field("content") content: String, @Field("contype") contype: Int): Observable<BaseResult<Any>>

    /**
     * 消息中心系统消息
     */
    @GET("user/sysInformation")
    fun systemtMsgList(@Query("page") page: Int, @Query("size")size: Int = 10, @Query("unread_type")unread_type: String?): Observable<BaseResult<MessageCenterSystemMessageBean>>

    /**
     * 消息中心商城消息
     */
    @GET("user/shopInfoCenter")
    fun mallMsgCenter(): Observable<BaseResult<MallMsgCenterBean>>

    /**
     * 商城消息
     */
    @GET("user/shopInfoList")
    fun mallMsgList(@Query("type") type: Int, @Query("last_id")last_id: Int, @Query("size")size: Int = 10): Observable<BaseResult<List<MallMsgBean>>>

    /**
     * 商城消息
     */
    @GET("user/shopInfoList")
    fun mallMineMsgList(@Query("type")type: String, @Query("last_id") last_id: Int, @Query("size")size: Int = 10): Observable<BaseResult<List<MallMsgBean>>>

    /**
     * 日记添加
     */
    @FormUrlEncoded
    @POST("album/timeRecordAdd")
    fun timeRecordAdd(@Field("pet_id") petId: Int, @Field("imgs") imgs: String, @Field("tag") tag: String, @Field("recordtime") recordTime: String): Observable<BaseResult<Any>>

    /**
     * 日记编辑
     */
    @FormUrlEncoded
    @POST("album/timeRecordDit")
    fun timeRecordEdit(@Field("id") id: Int, @Field("pet_id") petId: Int, @Field("imgs") imgs: String, @Field("tag") tag: String, @Field("recordtime") recordTime: String): Observable<BaseResult<Any>>

    /**
     * 日记删除
     */
    @FormUrlEncoded
    @POST("album/timeRecordDel")
    fun timeRecordDelete(@Field("id") id: Int): Observable<BaseResult<Any>>


    /**
     * 系统日记默认
     */
    @POST("album/timeRecordlable")
    fun getTimeRecordDefaultAffairList(): Observable<BaseResult<Any>>

    /**
     * 日记列表
     */
    @GET("album/timeRecordList")
    fun timeRecordList(@Query("pet_id") petId: Int, @Query("page") page: Int): Observable<BaseResult<List<GalleryTimeRecordListBean>>>

    /**
     * 日记详情
     */
    @FormUrlEncoded
    @POST("album/timeRecordOne")
    fun timeRecordDetail(@Field("id") id: Int): Observable<BaseResult<GalleryTimeRecordDetailBean>>

    /**
     * 课堂分享
     */
    @GET("interact/shareClasses")
    fun shareClasses(@Query("id") id: Int): Observable<BaseResult<ShareParamsBean>>

    /**
     * 邀请好友新增
     */
    @GET("user/invitation")
    fun getShareParams(): Observable<BaseResult<ShareParamsBean>>

    /**
     * 回收站恢复照片
     */
    @FormUrlEncoded
    @POST("folder/recovery")
    fun recyclerPhoto(@Field("id") id: String, @Field("folderid") folderId: Int): Observable<BaseResult<Any>>

    /**
     * 回收站删除
     */
    @FormUrlEncoded
    @POST("folder/deleteresource")
    fun recyclerDelete(@Field("id") id: String): Observable<BaseResult<Any>>

    /**
     * 进入回收站页面获取数据
     */
    @POST("folder/recycle")
    fun recyclePhotoList(): Observable<BaseResult<List<GalleryRecycleListBean>>>

    /**
     * 宠物库存列表
     */
    @FormUrlEncoded
    @POST("store/goodslist")
    fun stockList(@Field("type") type: Int, @Field("keywords")keywords: String): Observable<BaseResult<StockListBean>>

    /**
     * 宠物库存删除
     */
    @FormUrlEncoded
    @POST("store/deletegoods")
    fun stockDelete(@Field("id") id: Int): Observable<BaseResult<Any>>

    /**
     * 库存编辑
     */
    @FormUrlEncoded
    @POST("store/savegoods")
    fun stockEdit(@Field("id") id: Int, @Field("title") title: String, @Field("p_pet_type") pet_id: String, @Field("image") cover: String, @Field("expire_at") expire_at: Int, @Field("num") num: Double, @Field("note_type") know_about: String, @Field("price") price: String, @Field("note") remark: String, @Field("unit") danwei: String,
                  @Field("deposit_position") depositPosition: String, @Field("unseal_time") unsealTime: String): Observable<BaseResult<Any>>

    /**
     * 库存保存历史
     */
    @FormUrlEncoded
    @POST("store/storegoodsuselog")
    fun stockHistoryList(@Field("id") id: Int): Observable<BaseResult<List<StockHistoryBean>>>

    /**
     * 库存使用
     */
    @FormUrlEncoded
    @POST("store/storegoodsuse")
    fun storeGoodsUse(@Field("id") id: Int, @Field("number") number: Double, @Field("use_date") useDate: String): Observable<BaseResult<Any>>

    /**
     * 库存补货
     */
    @FormUrlEncoded
    @POST("store/bhgoods")
    fun storeGoodsBuhuo(@Field("id") id: Int, @Field("num") number: Double): Observable<BaseResult<Any>>

    /**
     * 删除使用记录
     */
    @FormUrlEncoded
    @POST("store/delstoregoodsuse")
    fun storeDeleteHistory(@Field("id") id: Int): Observable<BaseResult<Any>>

    /**
     * 编辑使用记录
     */
    @FormUrlEncoded
    @POST("store/editstoregoodsuse")
    fun storeEditGoodsUse(@Field("id") id: Int, @Field("number") number: Double, @Field("use_date") useDate: String): Observable<BaseResult<Any>>

    /**
     * 使用单位
     */
    @POST("store/storegoodsunit")
    fun storeGoodsUnit(): Observable<BaseResult<List<String>>>

    /**
     * 搜索热搜关键字
     */
    @GET("search/hotSearch")
    fun socialHotSearch(@Query("limit") limit:String): Observable<BaseResult<List<SocialHotSearchBean>>>

    /**
     * 搜索关键字返回结果
     */
    @FormUrlEncoded
    @POST("search/resultss")
    fun searchUserList(@Field("keywords") keywords: String, @Field("page") page: Int): Observable<BaseResult<List<SearchUserInfoBean>>>

    /**
     * 更新pushId
     */
    @FormUrlEncoded
    @POST("user/jgPushUserBind")
    fun bindJPush(@Field("registration_id") clientId: String, @Field("platform") platform: String = "android", @Field("system") system: String): Observable<BaseResult<Any>>

    /**
     * 上报设备信息
     */
    @FormUrlEncoded
    @POST("idfa/device")
    fun getIdfa(@Field("phonemodel") idfa: String, @Field("qudao") channel: String, @Field("oaid") oaId: String, @Field("imei") imei: String): Observable<BaseResult<Any>>

    /**
     * size defaults to 10 only for Kotlin callers, because Kotlin fills in the default at the call
     * site. Retrofit sees only the full signature, so the size query parameter is always sent, and
     * Java callers must pass it themselves. Both values are sent as decimal text, for example
     * "page=2&size=10".
     */
    @GET("user/growthList")
    fun getuserLevelDetial(@Query("page") page: Int, @Query("size") size: Int = 10): Observable<BaseResult<List<UserLevelDetialBean>>>

    /**
     * 个人资源
     */
    @GET("album/resourceList")
    fun galleryList0(@Query("year") year: Int, @Query("month") month: Int): Observable<BaseResult<GalleryListBean>>

    /**
     * 获取个性化信息
     */
    @GET("user/personalize")
    fun getPersonalize(): Observable<BaseResult<UserPersonalizeListBean>>

    /**
     * checkPetNoteType
     */
    @GET("mark/checkPetNoteType")
    fun checkPetNoteType(): Observable<BaseResult<Boolean>>

    /**
     * mergePetNoteType
     */
    @POST("mark/mergePetNoteType")
    fun mergePetNoteType(): Observable<BaseResult<Boolean>>

    /**
     * 推荐用户列表
     */
    @GET("interact/recommendList")
    fun recommendList(@Query("last_id") id: Int): Observable<BaseResult<List<RecommendedUserBean>>>

    /**
     * 添加卡包照片
     */
    @FormUrlEncoded
    @POST("kabaw/kabawadd")
    fun addCardPagePhoto(@Field("photourl") photo: String): Observable<BaseResult<Any>>

    /**
     * 获取任务中心信息
     */
    @GET("user/taskList")
    fun getGrowthTask(): Observable<BaseResult<GrowthTaskBean>>

    /**
     * GET一次性成长任务
     */
    @GET("userTask/getOnceTask")
    fun getOnceTask(): Observable<BaseResult<OnceTaskBean>>

    /**
     * GET限时任务
     */
    @GET("userTask/getTimeLimitedTask")
    fun getLimitTimeTask(): Observable<BaseResult<LimitTimeTaskBean>>

    /**
     * 卡包列表
     */
    @FormUrlEncoded
    @POST("kabaw/kabawlist")
    fun getCardPageList(@Field("page") page: Int): Observable<BaseResult<List<CardPageBean>>>

    /**
     * 删除卡包照片
     */
    @FormUrlEncoded
    @POST("kabaw/kabawdel")
    fun deleteCardPagePhoto(@Field("id") id: Int): Observable<BaseResult<Any>>


    /**
     * 用户已领取列表
     */
    @POST("user/userReceived")
    fun getUserReceivedList(): Observable<BaseResult<List<UserReceivedBean>>>

    /**
     * 更新用户课程记录
     */
    @FormUrlEncoded
    @POST("user/updateUserCourse")
    fun getUserReceivedByType(@Field("type") type: Int): Observable<BaseResult<Any>>
}
