/*
 * Invoking it fetches the first dashboard part for the id into result.
 */
package app.fennetro.posts

class LoadResultLiveData(private val viewModel: DashboardViewModel2, private val id: String) {
    suspend operator fun invoke() {
        viewModel.result.value = viewModel.repository.fetchDashboardFirst(id)
    }
}
