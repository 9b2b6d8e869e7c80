/*
 * Invoking it fetches the third dashboard part for the id into third.
 */
package app.fennetro.posts

class LoadThirdLiveData(private val viewModel: DashboardViewModel2, private val id: String) {
    suspend operator fun invoke() {
        viewModel.third.value = viewModel.repository.fetchDashboardThird(id)
    }
}
