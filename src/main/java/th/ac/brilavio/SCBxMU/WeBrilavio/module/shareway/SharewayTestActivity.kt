/*
 * Activity that only shows the activity_shareway_test layout. On back press it runs the default
 * handling and then calls finish explicitly.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import th.ac.brilavio.SCBxMU.WeBrilavio.R

class SharewayTestActivity : AppCompatActivity() {

    override fun onBackPressed() {
        super.onBackPressed()

        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shareway_test)
    }
}
