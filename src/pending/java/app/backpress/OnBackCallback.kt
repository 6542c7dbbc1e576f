package app.backpress

import android.util.Log
import androidx.fragment.app.FragmentManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.h_2

/**
 * The type field picks the cancel behaviour: 0 for a Dot owner, 1 for a FragmentManager owner.
 */
class OnBackCallback
{
    @JvmField var enabled: Boolean = false
    @JvmField var type: Int = 0
    @JvmField var owner: Any? = null
    @JvmField val callbacks: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    @JvmField var backListener: h_2? = null

    // A Dot owner starts enabled, while a FragmentManager owner starts disabled.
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
            // Cancelling a Dot-owned callback changes nothing.
            0 ->
            {
                return
            }

            1 ->
            {
                // This cast holds because only the FragmentManager constructor sets type 1.
                val e = owner as FragmentManager
                if( FragmentManager.K( 3 ) )
                {
                    Log.d( "FragmentManager", "handleOnBackCancelled. PREDICTIVE_BACK = true fragment manager " + e )
                }
                val h1 = e.h
                if( h1 != null )
                {
                    h1.r = false
                    h1.d( false )
                    e.A( true )
                    e.E()
                    // the first registered listener fails its cast
                    for( v in e.m )
                    {
                        throw ClassCastException()
                    }
                }
                e.h = null
            }

            else ->
            {
                return
            }
        }
    }
}
