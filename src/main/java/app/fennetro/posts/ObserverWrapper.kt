/*
 * A ViewModel holding a PostListRepository and two Resource slots for a post list's results, both
 * filled by outside code.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fennetro.android.network.Resource
import viewmodel.PostListRepository

class ObserverWrapper(val repository: PostListRepository) : ViewModel() {
    val result = MutableLiveData<Resource<*>?>()
    val listResult = MutableLiveData<Resource<*>?>()
}
