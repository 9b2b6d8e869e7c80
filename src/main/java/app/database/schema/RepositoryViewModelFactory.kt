/*
 * Builds view models for a ViewModelProvider from one repository and an optional Application fixed
 * at construction. On each create call the requested class is tested against a chain of known view
 * model classes. The first match casts the shared repository to the concrete repository type that
 * view model takes and constructs it, and three branches also pass the application. The caller
 * must pair the factory's repository with the view model it asks for: a wrong pairing fails with
 * ClassCastException, a null application in those three branches fails with NullPointerException,
 * and an unknown class raises IllegalArgumentException.
 */
package app.database.schema

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.fennetro.android.repository.AdditionalFieldRepository
import app.fennetro.android.repository.AddressRepository
import app.fennetro.android.repository.ApplyCouponRepository
import app.fennetro.android.repository.BaseRepository
import app.fennetro.android.repository.BillingRepository
import app.fennetro.android.repository.BookmarkRepository
import app.fennetro.android.repository.CartRepository
import app.fennetro.android.repository.CategoryRepository
import app.fennetro.android.repository.CustomPageRepository
import app.fennetro.android.repository.CustomSearchRepository
import app.fennetro.android.repository.DefaultErrorRepository
import app.fennetro.android.repository.DetailsRepository
import app.fennetro.android.repository.FieldEditorRepository
import app.fennetro.android.repository.ForgotPasswordRepository
import app.fennetro.android.repository.HomeRepository
import app.fennetro.android.repository.LoginRepository
import viewmodel.MenuRepository
import app.fennetro.android.repository.MyAppsRepository
import app.fennetro.android.repository.MyOrdersRepository
import app.fennetro.android.repository.PageListRepository
import app.fennetro.android.repository.PaymentsRepository
import app.fennetro.android.repository.PostListRepository
import app.fennetro.android.repository.ProductCategoryRepository
import app.fennetro.android.repository.ProductDetailsRepository
import app.fennetro.android.repository.ProductListRepository
import app.fennetro.android.repository.ProfileRepository
import app.fennetro.android.repository.ReviewsRepository
import app.fennetro.android.repository.RewardsRepository
import app.fennetro.android.repository.SettingsRepository
import app.fennetro.android.repository.ShippingRepository
import app.fennetro.android.repository.SplashRepository
import app.fennetro.android.repository.WebviewRepository
import app.fennetro.posts.AddressViewModel
import app.fennetro.posts.AdditionalFieldViewModel
import app.fennetro.posts.ApplyCouponViewModel
import app.fennetro.posts.BillingViewModel
import app.fennetro.posts.CartViewModel2
import app.fennetro.posts.CartViewModelState
import app.fennetro.posts.CartViewStateHolder
import app.fennetro.posts.CatalogViewModel
import app.fennetro.posts.CategoryViewModel
import app.fennetro.posts.CustomSearchViewModel
import app.fennetro.posts.DashboardViewModel2
import app.fennetro.posts.DefaultErrorViewModel
import app.fennetro.posts.FieldEditorViewModel
import app.fennetro.posts.ForgotPasswordViewModel
import app.fennetro.posts.HomeViewModel
import app.fennetro.posts.ItemViewModel
import app.fennetro.posts.ItemsViewModel
import app.fennetro.posts.OrderViewModel
import app.fennetro.posts.PagedItemsViewModel
import app.fennetro.posts.PagedViewModel
import app.fennetro.posts.PostActionViewModel
import app.fennetro.posts.PostsViewModel
import app.fennetro.posts.PostsViewModel2
import app.fennetro.posts.PostsViewModel3
import app.fennetro.posts.ProductCategoryViewModel
import app.fennetro.posts.ProductViewModel
import app.fennetro.posts.ProfileViewModel
import app.fennetro.posts.ReviewsViewModel
import app.fennetro.posts.RewardsViewModel
import app.fennetro.posts.SettingsViewModel
import app.fennetro.posts.ShippingViewModel
import app.fennetro.posts.StoreViewModel

/**
 * One factory instance serves one repository, so a screen that needs view models backed by
 * different repositories needs one factory per repository. Extending NewInstanceFactory adds
 * nothing here because create is fully overridden and never delegates to the parent.
 */
class RepositoryViewModelFactory(private val repository: BaseRepository, private val application: Application?) : ViewModelProvider.NewInstanceFactory() {

        /**
         * The suppression covers the unchecked "as T" casts: generics are erased, so the compiler
         * cannot verify that the built object matches T, and correctness rests on each branch
         * building exactly the class it tested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Branches are tried top to bottom and the first hit wins. isAssignableFrom is true
            // when modelClass equals the listed class or is a supertype of it, so asking for a
            // shared supertype or interface returns whichever listed subclass comes first.
            // Reordering branches can therefore change results, and a class matching none reaches
            // the else branch and throws.
            return when {
                modelClass.isAssignableFrom(DashboardViewModel2::class.java) -> {
                    // Needs a non-null application: with a factory built as
                    // RepositoryViewModelFactory(splashRepo, null), requesting DashboardViewModel2
                    // throws NullPointerException here before any view model exists.
                    DashboardViewModel2(repository as SplashRepository, application = application!!)as T
                }
                modelClass.isAssignableFrom(PagedViewModel::class.java) -> {
                    PagedViewModel((repository as MyAppsRepository)) as T
                }
                modelClass.isAssignableFrom(CatalogViewModel::class.java) -> {
                    CatalogViewModel((repository as MenuRepository)) as T
                }
                modelClass.isAssignableFrom(ItemsViewModel::class.java) -> {
                    ItemsViewModel((repository as PageListRepository)) as T
                }
                modelClass.isAssignableFrom(PostsViewModel3::class.java) -> {
                    PostsViewModel3((repository as PostListRepository)) as T
                }
                modelClass.isAssignableFrom(OrderViewModel::class.java) -> {
                    // OrderViewModel is backed by a LoginRepository, not an orders repository, and
                    // it also needs the non-null application.
                    OrderViewModel((repository as LoginRepository),application!!) as T
                }
                modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) -> {
                    ForgotPasswordViewModel((repository as ForgotPasswordRepository)) as T
                }
                modelClass.isAssignableFrom(ProfileViewModel::class.java) -> {
                    ProfileViewModel((repository as ProfileRepository)) as T
                }
                // The cast below discards its result, but it still fails with ClassCastException
                // if this factory holds any repository other than a SettingsRepository, so the
                // pairing rule applies here too.
                modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                    // the repository is only type-checked; the view model takes no arguments
                    repository as SettingsRepository
                    val model = SettingsViewModel()
                    MutableLiveData<Any>()
                    model  as T
                }
                modelClass.isAssignableFrom(PostsViewModel::class.java) -> {
                    PostsViewModel((repository as DetailsRepository)) as T
                }
                modelClass.isAssignableFrom(ItemViewModel::class.java) -> {
                    ItemViewModel((repository as WebviewRepository)) as T
                }
                modelClass.isAssignableFrom(CartViewModelState::class.java) -> {
                    CartViewModelState((repository as CustomPageRepository)) as T
                }
                modelClass.isAssignableFrom(CustomSearchViewModel::class.java) -> {
                    CustomSearchViewModel((repository as CustomSearchRepository)) as T
                }
                modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                    HomeViewModel((repository as HomeRepository)) as T
                }
                modelClass.isAssignableFrom(CategoryViewModel::class.java) -> {
                    CategoryViewModel((repository as CategoryRepository)) as T
                }
                modelClass.isAssignableFrom(ProductViewModel::class.java) -> {
                    ProductViewModel((repository as ProductDetailsRepository)) as T
                }
                modelClass.isAssignableFrom(CartViewStateHolder::class.java) -> {
                    // ProductListRepository backs both this branch and StoreViewModel further
                    // down. One factory built with that repository can produce either, and the
                    // requested class alone decides which.
                    CartViewStateHolder((repository as ProductListRepository)) as T
                }
                modelClass.isAssignableFrom(ProductCategoryViewModel::class.java) -> {
                    ProductCategoryViewModel((repository as ProductCategoryRepository)) as T
                }
                modelClass.isAssignableFrom(ReviewsViewModel::class.java) -> {
                    ReviewsViewModel((repository as ReviewsRepository)) as T
                }
                modelClass.isAssignableFrom(BillingViewModel::class.java) -> {
                    BillingViewModel((repository as BillingRepository)) as T
                }
                modelClass.isAssignableFrom(ShippingViewModel::class.java) -> {
                    ShippingViewModel((repository as ShippingRepository)) as T
                }
                modelClass.isAssignableFrom(CartViewModel2::class.java) -> {
                    CartViewModel2((repository as CartRepository)) as T
                }
                modelClass.isAssignableFrom(ApplyCouponViewModel::class.java) -> {
                    ApplyCouponViewModel((repository as ApplyCouponRepository)) as T
                }
                modelClass.isAssignableFrom(RewardsViewModel::class.java) -> {
                    RewardsViewModel((repository as RewardsRepository)) as T
                }
                modelClass.isAssignableFrom(FieldEditorViewModel::class.java) -> {
                    FieldEditorViewModel((repository as FieldEditorRepository)) as T
                }
                modelClass.isAssignableFrom(AddressViewModel::class.java) -> {
                    AddressViewModel((repository as AddressRepository)) as T
                }
                modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
                    AdditionalFieldViewModel((repository as AdditionalFieldRepository)) as T
                }
                modelClass.isAssignableFrom(PostActionViewModel::class.java) -> {
                   // PostActionViewModel has a no-argument constructor, so its dependencies are
                   // assigned after construction instead of being passed in.
                   val model =  PostActionViewModel()
                    model.apply {
                        // Inside apply, the bare name repository resolves to the model's own
                        // property, so the factory's field is reached through the labelled this.
                        // The cast throws ClassCastException unless the factory holds a
                        // PaymentsRepository.
                        this.repository = (this@RepositoryViewModelFactory.repository as PaymentsRepository)
                        // Each LiveData holder is a fresh instance made per create call. The
                        // returned model therefore has its own result, status, error and pending
                        // holders, not shared with any other model this factory builds.
                        result = MutableLiveData()
                        status = MutableLiveData()
                        error = MutableLiveData()
                        pending = MutableLiveData()
                    }

                    model as T
                }
                modelClass.isAssignableFrom(PagedItemsViewModel::class.java) -> {
                    PagedItemsViewModel((repository as MyOrdersRepository)) as T
                }
                modelClass.isAssignableFrom(StoreViewModel::class.java) -> {
                    StoreViewModel((repository as ProductListRepository)) as T
                }
                modelClass.isAssignableFrom(DefaultErrorViewModel::class.java) -> {
                    // Like the dashboard and order branches, this one needs the non-null
                    // application passed at construction.
                    DefaultErrorViewModel(repository as DefaultErrorRepository, application!!) as T
                }
                modelClass.isAssignableFrom(PostsViewModel2::class.java) -> {
                    // BookmarkRepository backs PostsViewModel2. This is the last branch before the
                    // else, which throws IllegalArgumentException for any unlisted class.
                    PostsViewModel2((repository as BookmarkRepository)) as T
                }
                else -> throw IllegalArgumentException("------ViewModel Class not found!")
            }
        }


}
