/*
 * Invoking it fetches the second dashboard part for the id into second.
 */
package app.fennetro.posts

class LoadSecondLiveData(private val viewModel: DashboardViewModel2, private val id: String) {
    suspend operator fun invoke() {
        viewModel.second.value = viewModel.repository.fetchDashboardSecond(id)
    }
}
