package app.fennetro.posts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import app.fennetro.android.repository.AddressRepository
import app.fennetro.android.repository.CategoryRepository
import app.fennetro.android.repository.CustomSearchRepository
import app.fennetro.android.repository.DefaultErrorRepository
import app.fennetro.android.repository.ForgotPasswordRepository
import app.fennetro.android.repository.HomeRepository

// The view models of screens not in the tree yet: they hold their repository and nothing a screen reads.

class ForgotPasswordViewModel(val repository: ForgotPasswordRepository) : ViewModel()
class CustomSearchViewModel(val repository: CustomSearchRepository) : ViewModel()
class HomeViewModel(val repository: HomeRepository) : ViewModel()
class CategoryViewModel(val repository: CategoryRepository) : ViewModel()
class AddressViewModel(val repository: AddressRepository) : ViewModel()
class DefaultErrorViewModel(val repository: DefaultErrorRepository, application: Application) : AndroidViewModel(application)
class SettingsViewModel : ViewModel()
