package com.welrara.res

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.welrara.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    /**
     * Every layout that has a binding class (all of R.layout but the unused activity_splash)
     * inflates under Theme.WelraRa and binds: each bound view exists with the type its binding
     * casts to. Chip, MaterialCardView and NavigationView throw unless the theme is a
     * MaterialComponents one.
     */
    @Test
    fun everyLayoutInflatesThroughItsBindingUnderTheAppTheme() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_WelraRa)
        val activity = controller.setup().get()
        val parent = FrameLayout(activity)
        val inflated = R.layout::class.java.fields.mapNotNull { field ->
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            val binding = try {
                Class.forName("com.welrara.databinding.${name}Binding")
            } catch (e: ClassNotFoundException) {
                return@mapNotNull null
            }
            val inflate = binding.getMethod("inflate", LayoutInflater::class.java,
                ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            (inflate.invoke(null, activity.layoutInflater, parent, false) as ViewBinding).root
            field.name
        }
        assertEquals(R.layout::class.java.fields.size - 1, inflated.size)
    }

    /**
     * The linked resources carry R.java's committed ids (aapt2 --stable-ids), also for the
     * RecyclerView attrs of the committed androidx/recyclerview/R.java; the state list starts
     * with its prompt, because the screens save position 0 as no state.
     */
    @Test
    fun committedIdsResolveToTheirNames() {
        val res = ApplicationProvider.getApplicationContext<Context>().resources
        assertEquals("activity_signup", res.getResourceEntryName(2131492908))
        assertEquals("com.welrara:id/btnBack", res.getResourceName(2131296361))
        assertEquals("spanCount", res.getResourceEntryName(2130969638))
        // every resource defined under a name that a committed R class holds has that class's id
        val committed = (R::class.java.classes + androidx.recyclerview.R::class.java.classes)
            .filter { it.simpleName != "styleable" }.flatMap { type -> type.fields.map { type.simpleName to it } }
        val moved = committed.filter { (type, field) ->
            res.getIdentifier(field.name, type, "com.welrara").let { it != 0 && it != field.getInt(null) }
        }
        assertEquals(emptyList<Any>(), moved.map { it.second.name })
        val states = res.getStringArray(R.array.indian_states)
        assertEquals(listOf("Select State", 37), listOf(states[0], states.size))
    }
}
