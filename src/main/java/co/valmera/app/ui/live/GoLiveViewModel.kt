package co.valmera.app.ui.live

/** GoLiveActivity asks for the live room's view model under this name; LiveSessionViewModelFactory makes a LiveSessionViewModel. */
typealias GoLiveViewModel = LiveSessionViewModel
