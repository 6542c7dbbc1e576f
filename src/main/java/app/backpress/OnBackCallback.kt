/*
 * Pairs an enabled flag with an integer type tag and an owner, and handles a cancelled back
 * gesture according to that tag. The public constructors set the pairing: a Dot owner gets type 0
 * and starts enabled, and a FragmentManager owner gets type 1 and starts disabled. Only type 1
 * does any work when a gesture is cancelled. That path casts the owner back, so type and owner
 * must be changed together.
 */
package app.backpress

import android.util.Log
import androidx.fragment.app.FragmentManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.FunctionReferenceImpl

class OnBackCallback
{
    @JvmField var enabled: Boolean = false
    @JvmField var type: Int = 0
    @JvmField var owner: Any? = null
    // CopyOnWriteArrayList iterators work on a snapshot, so entries added or removed while a loop
    // runs are not seen by that loop and do not make it throw.
    @JvmField val callbacks: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    @JvmField var backListener: FunctionReferenceImpl? = null

    constructor( d: Dot ) : this( true )
    {
        this.type = 0
        this.owner = d
    }

    constructor( t: FragmentManager ) : this( false )
    {
        this.type = 1
        this.owner = t
    }

    constructor( e: Boolean )
    {
        enabled = e
    }

    fun onBackStarted()
    {
    }

    fun handleOnBackCancelled()
    {
        when( type )
        {
            0 ->
            {
                return
            }

            1 ->
            {
                // The cast holds only because the FragmentManager constructor is the one that sets
                // type 1. Setting type to 1 by hand with any other owner throws ClassCastException
                // here.
                val e = owner as FragmentManager
                if( FragmentManager.isLoggingEnabled( 3 ) )
                {
                    Log.d( "FragmentManager", "handleOnBackCancelled. PREDICTIVE_BACK = true fragment manager " + e )
                }
                // The transitioning op and its cancel are package-private in androidx.fragment 1.8: the manager's
                // own cancelBackStackTransition() un-commits the op, runs it back, notifies the back-stack
                // listeners and clears it.
                FragmentManager::class.java.getDeclaredMethod( "cancelBackStackTransition" ).apply { isAccessible = true }.invoke( e )
            }

            else ->
            {
                return
            }
        }
    }
}
