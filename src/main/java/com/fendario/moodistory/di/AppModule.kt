/*
 * Declares the Koin definitions the app resolves its objects from. dataModule builds one Room
 * database, exposes its DAOs, wraps them in repositories, and adds helpers built from those
 * repositories and the application context. viewModelModule tells Koin how to build each screen's
 * ViewModel from those same singletons. Every get() is resolved by the type the constructor
 * expects, so any type requested must be declared in a loaded module; otherwise resolution fails
 * when the definition is first used. Both modules rely on startKoin having registered the Android
 * context.
 */
package com.fendario.moodistory.di

import androidx.room.Room
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.db.Database
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.data.repository.ColorRepository
import com.fendario.moodistory.data.repository.EventCategoryRepository
import com.fendario.moodistory.data.repository.EventRepository
import com.fendario.moodistory.data.repository.ReminderRepository
import com.fendario.moodistory.data.repository.ThemeRepository
import com.fendario.moodistory.data.repository.TimeBlockDuringDayRepository
import com.fendario.moodistory.data.repository.UserRepository
import com.fendario.moodistory.domain.usecase.CSVUseCase
import com.fendario.moodistory.ui.MainViewModel
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.analytics.AnalyticSharedViewModel
import com.fendario.moodistory.ui.analytics.AnalyticsViewModel
import com.fendario.moodistory.ui.analytics.analytics_detail.AnalyticsDetailViewModel
import com.fendario.moodistory.ui.analytics.create_time_block.CreateTimeBlockViewModel
import com.fendario.moodistory.ui.analytics.custom_time_range.CustomTimeRangeViewModel
import com.fendario.moodistory.ui.analytics.time_block.TimeBlockViewModel
import com.fendario.moodistory.ui.calendar.daily.DailyViewModel
import com.fendario.moodistory.ui.calendar.monthly.MonthlyViewModel
import com.fendario.moodistory.ui.calendar.year_in_pixels.YearInPixelViewModel
import com.fendario.moodistory.ui.calendar.yearly.YearlyViewModel
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedTutorialViewModel
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedViewModel
import com.fendario.moodistory.ui.create_entry.CreateEntryViewModel
import com.fendario.moodistory.ui.create_entry.additional_details.AdditionalDetailsViewModel
import com.fendario.moodistory.ui.create_entry.event.CreateEventSelectorViewModel
import com.fendario.moodistory.ui.details.DetailsViewModel
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.edit_entry.date_time.EditDateTimeViewModel
import com.fendario.moodistory.ui.edit_entry.event.EditEventSelectorViewModel
import com.fendario.moodistory.ui.edit_entry.event.EditEventViewModel
import com.fendario.moodistory.ui.edit_entry.mood.EditMoodViewModel
import com.fendario.moodistory.ui.home.HomeViewModel
import com.fendario.moodistory.ui.location.LocationSharedViewModel
import com.fendario.moodistory.ui.location.LocationViewModel
import com.fendario.moodistory.ui.menu.about.AboutViewModel
import com.fendario.moodistory.ui.menu.data.BackupManagerMoodistory
import com.fendario.moodistory.ui.menu.data.DataMenuViewModel
import com.fendario.moodistory.ui.menu.data.DataSharedViewModel
import com.fendario.moodistory.ui.menu.data.export_csv.ExportCSVViewModel
import com.fendario.moodistory.ui.menu.data.import_csv.ImportCSVViewModel
import com.fendario.moodistory.ui.menu.drive.DriveMenuViewModel
import com.fendario.moodistory.ui.menu.drive.file.FileDetailsViewModel
import com.fendario.moodistory.ui.menu.drive.files.DriveFilesViewModel
import com.fendario.moodistory.ui.menu.help.HelpViewModel
import com.fendario.moodistory.ui.menu.menu_settings.MenuSettingsViewModel
import com.fendario.moodistory.ui.menu.menu_settings.customize.CustomizeAppViewModel
import com.fendario.moodistory.ui.menu.menu_settings.customize.app_icon.AppIconViewModel
import com.fendario.moodistory.ui.menu.menu_settings.customize.create_time_block.CreateTimeBlockSettingViewModel
import com.fendario.moodistory.ui.menu.menu_settings.customize.time_block.TimeBlockSettingViewModel
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.EventCategoryViewModel
import com.fendario.moodistory.ui.menu.menu_settings.event.add_event.EditAddEventListViewModel
import com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event.EditEventListViewModel
import com.fendario.moodistory.ui.menu.menu_settings.event.defaults.EventDefaultViewModel
import com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category.RestoreCategoryViewModel
import com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category.detail.RestoreCategoryDetailViewModel
import com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_event.RestoreEventViewModel
import com.fendario.moodistory.ui.menu.menu_settings.event.list.EventListCategoryViewModel
import com.fendario.moodistory.ui.menu.menu_settings.pdf.CreatePDFSharedViewModel
import com.fendario.moodistory.ui.menu.menu_settings.pdf.CreatePDFViewModel
import com.fendario.moodistory.ui.menu.menu_settings.reminder.create_reminder.CreateReminderViewModel
import com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder.ReminderViewModel
import com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone.ReminderToneSharedViewModel
import com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone.ReminderToneViewModel
import com.fendario.moodistory.ui.menu.menu_settings.share.ShareAppViewModel
import com.fendario.moodistory.ui.menu.subscription_manage.SubscriptionManageViewModel
import com.fendario.moodistory.ui.menu.update.UpdateViewModel
import com.fendario.moodistory.ui.mood_scale.EditMoodScaleViewModel
import com.fendario.moodistory.ui.rating_colors.RatingColorsViewModel
import com.fendario.moodistory.ui.rating_colors.edit_rating_colors.EditRatingColorsViewModel
import com.fendario.moodistory.ui.selector.date_selector.DateSelectorViewModel
import com.fendario.moodistory.ui.selector.mood_selector.MoodSelectorViewModel
import com.fendario.moodistory.ui.subscription.SubscriptionViewModel
import com.fendario.moodistory.util.DatabaseHelper
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * single creates one instance per Koin container, built lazily on first request and then reused,
 * while factory builds a new one per request. Because creation is lazy, the order of definitions
 * in this block does not matter, but a dependency cycle among them would fail at resolution.
 */
val dataModule = module {
    // All DAOs below come from this one Database instance, so every repository shares the same
    // connection pool and file, named by DATABASE_NAME. Room's build does not open the file;
    // opening happens on first access.
    single { Room.databaseBuilder(androidContext(), Database::class.java, Database.DATABASE_NAME).build() }
    // Each DAO is registered under its accessor's return type. Repositories then receive the right
    // DAO through get() alone, which only works while each DAO type is declared once.
    single { get<Database>().answerDao() }
    single { get<Database>().eventDao() }
    single { get<Database>().eventCategoryDao() }
    single { get<Database>().userDao() }
    single { get<Database>().reminderDao() }
    single { get<Database>().colorDao() }
    single { get<Database>().themeDao() }
    single { get<Database>().answerEventDao() }

    // getInstance opens the static preferences; a plain PrefManager() would read only defaults
    single { PrefManager.getInstance(androidContext()) }
    // Both arguments are resolved by AnswerRepository's parameter types, so they must be two
    // distinct types already declared in this module, such as DAOs or PrefManager.
    single { AnswerRepository(get(), get()) }
    single { ColorRepository(get()) }
    single { EventCategoryRepository(get()) }
    single { EventRepository(get()) }
    single { ReminderRepository(get()) }
    single { ThemeRepository(get()) }
    single { UserRepository(get()) }
    single { TimeBlockDuringDayRepository(get()) }
    // One SharedCacheRepository serves the whole app, so any state it keeps is seen by every
    // consumer. Its nine injected arguments are matched to its constructor parameters by type, not
    // by position in this list.
    single { SharedCacheRepository(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // DatabaseHelper is built from seven injected dependencies plus the context. Being a single,
    // it is created once, on the first request.
    single { DatabaseHelper(get(), get(), get(), get(), get(), get(), get(), androidContext()) }
    // androidApplication() here requires the context passed to Koin at startup to be the
    // Application; otherwise this resolution fails.
    single { BackupManagerMoodistory(androidApplication(), get(), get(), get(), get(), get(), get()) }
    // factory gives each requester its own CSVUseCase. The repositories and context it receives
    // are still the shared singletons.
    factory { CSVUseCase(androidContext(), get(), get()) }
}

/**
 * viewModel definitions create instances through the ViewModel machinery. A lookup from the same
 * ViewModelStoreOwner returns the existing instance rather than a new one. Sharing one ViewModel
 * between screens therefore depends on which owner each caller resolves against.
 */
val viewModelModule = module {
    // Every ViewModel here takes the Application as its first argument, resolved by
    // androidApplication(). Its remaining arguments come from dataModule by type.
    viewModel { MainViewModel(androidApplication(), get(), get(), get()) }
    viewModel { OverlaySharedViewModel(androidApplication(), get(), get(), get()) }
    viewModel { AboutViewModel(androidApplication(), get()) }
    viewModel { AdditionalDetailsViewModel(androidApplication(), get()) }
    viewModel { AnalyticSharedViewModel(androidApplication(), get()) }
    viewModel { AnalyticsDetailViewModel(androidApplication(), get(), get(), get()) }
    viewModel { AnalyticsViewModel(androidApplication(), get(), get(), get()) }
    viewModel { AppIconViewModel(androidApplication(), get(), get()) }
    viewModel { CreateEntrySharedTutorialViewModel(androidApplication(), get()) }
    viewModel { CreateEntrySharedViewModel(androidApplication(), get()) }
    viewModel { CreateEntryViewModel(androidApplication(), get(), get()) }
    // The trailing true is a fixed constructor argument written into this definition, not
    // something Koin resolves; every instance built here gets the same value.
    viewModel { CreateEventSelectorViewModel(androidApplication(), get(), get(), get(), true) }
    viewModel { CreatePDFSharedViewModel(androidApplication()) }
    viewModel { CreatePDFViewModel(androidApplication(), get(), get(), get()) }
    viewModel { CreateReminderViewModel(androidApplication(), get()) }
    viewModel { CreateTimeBlockSettingViewModel(androidApplication(), get()) }
    viewModel { CreateTimeBlockViewModel(androidApplication(), get()) }
    viewModel { CustomTimeRangeViewModel(androidApplication(), get(), get(), get()) }
    viewModel { CustomizeAppViewModel(androidApplication(), get(), get(), get(), get()) }
    viewModel { DailyViewModel(androidApplication(), get(), get()) }
    viewModel { DataMenuViewModel(androidApplication()) }
    // Nine dependencies are injected by type. Each one must exist as a single or factory in
    // dataModule, or this ViewModel fails when first requested.
    viewModel { DataSharedViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { DateSelectorViewModel(androidApplication(), get(), get()) }
    viewModel { DetailsViewModel(androidApplication(), get(), get(), get()) }
    viewModel { DriveFilesViewModel(androidApplication()) }
    viewModel { DriveMenuViewModel(androidApplication(), get()) }
    viewModel { EditAddEventListViewModel(androidApplication(), get(), get()) }
    viewModel { EditDateTimeViewModel(androidApplication(), get()) }
    viewModel { EditEntrySharedViewModel(androidApplication(), get()) }
    viewModel { EditEventListViewModel(androidApplication(), get(), get(), get(), get()) }
    viewModel { EditEventSelectorViewModel(androidApplication(), get(), get(), get()) }
    viewModel { EditEventViewModel(androidApplication(), get()) }
    viewModel { EditMoodScaleViewModel(androidApplication(), get()) }
    viewModel { EditMoodViewModel(androidApplication(), get()) }
    viewModel { EditRatingColorsViewModel(androidApplication(), get(), get(), get()) }
    viewModel { EventCategoryViewModel(androidApplication(), get(), get(), get()) }
    viewModel { EventDefaultViewModel(androidApplication()) }
    viewModel { EventListCategoryViewModel(androidApplication()) }
    viewModel { ExportCSVViewModel(androidApplication(), get(), get(), get()) }
    viewModel { FileDetailsViewModel(androidApplication()) }
    viewModel { HelpViewModel(androidApplication(), get()) }
    viewModel { HomeViewModel(androidApplication(), get(), get(), get()) }
    // Six injected arguments are resolved by type from dataModule's definitions when the ViewModel
    // is first created for its owner.
    viewModel { ImportCSVViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
    viewModel { LocationSharedViewModel(androidApplication()) }
    viewModel { LocationViewModel(androidApplication(), get()) }
    viewModel { MenuSettingsViewModel(androidApplication(), get(), get()) }
    viewModel { MonthlyViewModel(androidApplication(), get(), get()) }
    viewModel { MoodSelectorViewModel(androidApplication(), get(), get()) }
    viewModel { RatingColorsViewModel(androidApplication(), get(), get(), get()) }
    viewModel { ReminderToneSharedViewModel(androidApplication()) }
    viewModel { ReminderToneViewModel(androidApplication()) }
    viewModel { ReminderViewModel(androidApplication(), get()) }
    viewModel { RestoreCategoryDetailViewModel(androidApplication(), get(), get(), get()) }
    viewModel { RestoreCategoryViewModel(androidApplication(), get(), get()) }
    viewModel { RestoreEventViewModel(androidApplication(), get(), get(), get()) }
    viewModel { ShareAppViewModel(androidApplication()) }
    viewModel { SubscriptionManageViewModel(androidApplication(), get(), get()) }
    viewModel { SubscriptionViewModel(androidApplication(), get(), get()) }
    viewModel { TimeBlockSettingViewModel(androidApplication(), get(), get()) }
    viewModel { TimeBlockViewModel(androidApplication(), get(), get()) }
    viewModel { UpdateViewModel(androidApplication(), get()) }
    viewModel { YearInPixelViewModel(androidApplication(), get(), get()) }
    viewModel { YearlyViewModel(androidApplication(), get(), get()) }
}
