/*
 * Boots the app under Robolectric and checks its wiring. Building MainTabActivity runs the App
 * application, which must leave a Koin GlobalContext. In that context, each listed service, client
 * and repository class must resolve to an instance of itself, and each listed ViewModel class must
 * be obtainable through ViewModels against the live activity. A second test takes the first
 * coroutine exception handler and main dispatcher factory that ServiceRegistry loads, and checks
 * that dispatched work waits for, then runs on, the main looper. tearDown stops Koin after each
 * test so the next App start begins a fresh global context.
 */
package com.app.base

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.core.service.ClientManager
import app.core.service.ClientService
import app.core.service.remote.ServiceClient
import app.data.repository.FeedbackRepository
import app.data.repository.ProfileRepository
import app.data.repository.SettingsRepository
import app.data.services.CommonService
import app.data.services.CoreService
import app.data.services.MainService
import app.data.services.SharedService
import app.data.services.support.SupportService
import com.app.main.MainTabActivity
import com.app.ui.MainViewModel
import com.app.viewmodel.FeedbackViewModel
import com.app.viewmodel.ProfileViewModel
import com.app.viewmodel.SettingsViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import lib.arch.view.ext.arch.ext.ViewModels
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ServiceRegistry
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    @Suppress("UNCHECKED_CAST")
    fun startsAndResolvesEveryDefinition() {
        // setup() drives the activity to resumed, so the Application and its Koin start have
        // already run before GlobalContext.get() is read below.
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val koin = GlobalContext.get()
        listOf(SupportService::class, CoreService::class, SharedService::class, CommonService::class,
            MainService::class, ServiceClient::class, ClientService::class, ClientManager::class,
            FeedbackRepository::class, SettingsRepository::class, ProfileRepository::class
        ).forEach { assertTrue(it.isInstance(koin.get<Any>(it))) }
        listOf(MainViewModel::class, FeedbackViewModel::class, SettingsViewModel::class, ProfileViewModel::class).forEach {
            // Casting each KClass to KClass<ViewModel> is unchecked, hence the suppression on the
            // test.
            assertTrue(it.isInstance(ViewModels.getViewModel(activity, it as KClass<ViewModel>, null, null)))
        }
    }

    @Test
    @OptIn(InternalCoroutinesApi::class)
    fun registryDispatcherRunsOnMainLooper() {
        assertTrue(ServiceRegistry.loadExceptionHandlers().next() is CoroutineExceptionHandler)
        val factory = ServiceRegistry.loadMainDispatcherFactories().next() as MainDispatcherFactory
        val dispatcher = factory.createDispatcher(listOf(factory))
        var looper: Looper? = null
        dispatcher.dispatch(EmptyCoroutineContext, Runnable { looper = Looper.myLooper() })
        // Right after dispatch the Runnable has not run, which shows the dispatcher queues work on
        // the paused main looper instead of running it inline; idle() then drains that queue.
        assertEquals(null, looper)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper(), looper)
    }
}
