package co.valmera.app.ui.base

enum class ResourceStatus {
    LOADING, SUCCESS, ERROR
}
