/*
 * Country picker screen. onCreate loads the full list from CountryCodeHelper into a RecyclerView,
 * and each row shows a name with its formatted calling code. Tapping a row calls back into the
 * activity, which sets the result and finishes. CountryCodeHelper is initialised with this
 * activity in onCreate and released in onDestroy, so its use here sits between those two lifecycle
 * calls. A caller reads the picked name through EXTRA_COUNTRY.
 */
package com.mivira.util.countrycode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.CountryCodeHelper
import unnamed.R

/**
 * Lists the countries and regions with their calling codes. A tap ends the activity with
 * RESULT_OK and the picked country's name in the "country" extra; back ends it with no result.
 */
class PickActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_country)
        // init has to run before getAll below, and release in onDestroy pairs with it.
        CountryCodeHelper.init(this)
        val title = findViewById<View>(R.id.pick_title)
        title.findViewById<TextView>(R.id.third_text).setText(R.string.pick_country_title)
        // The first text of the title works as a back control. Finishing here sets no result, so
        // the caller receives RESULT_CANCELED.
        title.findViewById<View>(R.id.first_text).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rv_country)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = CountryAdapter(CountryCodeHelper.getAll(), ::onCountryPicked)
    }

    override fun onDestroy() {
        CountryCodeHelper.release()
        super.onDestroy()
    }

    private fun onCountryPicked(country: CountryCodeHelper.Country) {
        // Only the country name goes into the intent; the calling code is not returned.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_COUNTRY, country.name))
        finish()
    }

    private class CountryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_country_name)
        val code: TextView = itemView.findViewById(R.id.tv_country_calling_code)
    }

    private class CountryAdapter(
        private val countries: List<CountryCodeHelper.Country>,
        private val onPicked: (CountryCodeHelper.Country) -> kotlin.Unit
    ) : RecyclerView.Adapter<CountryHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryHolder =
            CountryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false))

        override fun getItemCount(): Int = countries.size

        override fun onBindViewHolder(holder: CountryHolder, position: Int) {
            val country = countries[position]
            holder.name.text = country.name
            // The calling code is passed as the argument of the country_code_format string, so the
            // look of the code shown is defined by that string resource.
            holder.code.text = holder.itemView.context.getString(R.string.country_code_format, country.code)
            // The listener is set again on every bind because holders are reused. It captures this
            // row's country, so a recycled view never reports the row it showed before.
            holder.itemView.setOnClickListener { onPicked(country) }
        }
    }

    companion object {
        const val EXTRA_COUNTRY = "country"
    }
}
