/*
 * Lets the user edit score ranges for six grades, A to F, held as paired min and max fields where
 * index 0 is A and index 5 is F. onCreate injects and attaches the presenter, builds the field
 * arrays and asks the presenter for the stored grades. Its showGrades callback fills the fields
 * and only then attaches the text watchers and the done button. Editing a grade's min copies it
 * into the next lower grade's max, and a min of 0 marks that grade as the lowest in use, clearing
 * and disabling every grade below it. On done, submitGrades checks each enabled grade from F up to
 * A and hands the JSON to the presenter, whose onGradesUpdated callback closes the screen.
 */
package co.valmera.app.ui.common.customgrading

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import co.valmera.app.AppIds
import co.valmera.app.data.model.gradingSetting.GradingSetting
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.AppUtils
import co.valmera.aryains.R
import com.google.gson.JsonObject
import javax.inject.Inject

class CustomGradingActivity : BaseActivity(), GradingSettingsView {

    /**
     * Injected in setupPresenter, which must run before initGradeViews because that method ends by
     * calling fetchGrades on it.
     */
    @Inject
    lateinit var presenter: GradingSettingsPresenter<GradingSettingsView>

    /**
     * Min fields for grades A to F at indices 0 to 5; maxInputs uses the same indexing. Both are
     * filled in initGradeViews, so every method that reads them must run after it.
     */
    private lateinit var minInputs: Array<EditText>
    private lateinit var maxInputs: Array<EditText>
    /**
     * Rebuilt on each submit. Grades are added from the lowest enabled one up to A, and putGrade
     * sends it when A is added.
     */
    private var gradesJson: JsonObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_grading)
        setupPresenter()
        initGradeViews()
        setupToolbar()
    }

    private fun setupPresenter() {
        activityComponent.inject(this)
        presenter.attachView(this)
    }

    private fun initGradeViews() {
        findViewById<View>(AppIds.ViewIds.layout_grade_a).findViewById<TextView>(AppIds.ViewIds.tv_grade).text =
            getString(R.string.label_custom_gradingA)
        findViewById<View>(AppIds.ViewIds.layout_grade_b).findViewById<TextView>(AppIds.ViewIds.tv_grade).text =
            getString(R.string.label_custom_gradingB)
        findViewById<View>(AppIds.ViewIds.layout_grade_c).findViewById<TextView>(AppIds.ViewIds.tv_grade).text =
            getString(R.string.label_custom_gradingC)
        findViewById<View>(AppIds.ViewIds.layout_grade_d).findViewById<TextView>(AppIds.ViewIds.tv_grade).text =
            getString(R.string.label_custom_gradingD)
        findViewById<View>(AppIds.ViewIds.layout_grade_e).findViewById<TextView>(AppIds.ViewIds.tv_grade).text =
            getString(R.string.label_custom_gradingE)
        findViewById<View>(AppIds.ViewIds.layout_grade_f).findViewById<TextView>(AppIds.ViewIds.tv_grade).text =
            getString(R.string.label_custom_gradingF)
        findViewById<View>(AppIds.ViewIds.layout_grade_a).findViewById<TextView>(AppIds.ViewIds.tv_max_left).text =
            ""
        findViewById<View>(AppIds.ViewIds.layout_grade_f).findViewById<TextView>(AppIds.ViewIds.tv_min_left).text =
            "<="
        // A's upper bound is fixed at 100; the three-character filter fits that value, and the
        // field is then locked so it cannot be edited.
        findViewById<View>(AppIds.ViewIds.layout_grade_a).findViewById<EditText>(AppIds.ViewIds.et_max).filters =
            arrayOf(InputFilter.LengthFilter(3))
        findViewById<View>(AppIds.ViewIds.layout_grade_a).findViewById<EditText>(AppIds.ViewIds.et_max).setText("100")
        findViewById<View>(AppIds.ViewIds.layout_grade_a).findViewById<EditText>(AppIds.ViewIds.et_max).isEnabled =
            false
        minInputs = arrayOf(
            findViewById<View>(AppIds.ViewIds.layout_grade_a).findViewById<EditText>(AppIds.ViewIds.et_min),
            findViewById<View>(AppIds.ViewIds.layout_grade_b).findViewById<EditText>(AppIds.ViewIds.et_min),
            findViewById<View>(AppIds.ViewIds.layout_grade_c).findViewById<EditText>(AppIds.ViewIds.et_min),
            findViewById<View>(AppIds.ViewIds.layout_grade_d).findViewById<EditText>(AppIds.ViewIds.et_min),
            findViewById<View>(AppIds.ViewIds.layout_grade_e).findViewById<EditText>(AppIds.ViewIds.et_min),
            findViewById<View>(AppIds.ViewIds.layout_grade_f).findViewById<EditText>(AppIds.ViewIds.et_min)
        )
        maxInputs = arrayOf(
            findViewById<View>(AppIds.ViewIds.layout_grade_a).findViewById<EditText>(AppIds.ViewIds.et_max),
            findViewById<View>(AppIds.ViewIds.layout_grade_b).findViewById<EditText>(AppIds.ViewIds.et_max),
            findViewById<View>(AppIds.ViewIds.layout_grade_c).findViewById<EditText>(AppIds.ViewIds.et_max),
            findViewById<View>(AppIds.ViewIds.layout_grade_d).findViewById<EditText>(AppIds.ViewIds.et_max),
            findViewById<View>(AppIds.ViewIds.layout_grade_e).findViewById<EditText>(AppIds.ViewIds.et_max),
            findViewById<View>(AppIds.ViewIds.layout_grade_f).findViewById<EditText>(AppIds.ViewIds.et_max)
        )
        // Clears and disables the max fields of B to F (indices 1..5). Each of those maxes is
        // written only by propagateToNext from the min of the grade above, so A's max is the only
        // fixed top.
        disableMaxRange(0, 5)
        // The stored grades arrive in showGrades, which also attaches the listeners. Until it is
        // called, edits are not validated and the done button does nothing.
        presenter.fetchGrades()
    }

    /**
     * apply returns the activity; onCreate ignores the result.
     */
    private fun setupToolbar() = apply {
        setSupportActionBar(findViewById(co.valmera.app.AppIds.ViewIds.toolbar))
        supportActionBar?.setTitle(R.string.custom_grading_text)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The toolbar's up arrow acts like back; other items get the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Attached only after showGrades has filled the fields, so the setText calls there run no
     * validation and show no toasts.
     */
    private fun attachListeners() {
        findViewById<View>(AppIds.ViewIds.layout_grade_a).findViewById<EditText>(AppIds.ViewIds.et_min)
            .addTextChangedListener(createMinWatcher(0))
        findViewById<View>(AppIds.ViewIds.layout_grade_b).findViewById<EditText>(AppIds.ViewIds.et_min)
            .addTextChangedListener(createMinWatcher(1))
        findViewById<View>(AppIds.ViewIds.layout_grade_c).findViewById<EditText>(AppIds.ViewIds.et_min)
            .addTextChangedListener(createMinWatcher(2))
        findViewById<View>(AppIds.ViewIds.layout_grade_d).findViewById<EditText>(AppIds.ViewIds.et_min)
            .addTextChangedListener(createMinWatcher(3))
        findViewById<View>(AppIds.ViewIds.layout_grade_e).findViewById<EditText>(AppIds.ViewIds.et_min)
            .addTextChangedListener(createMinWatcher(4))
        // The lowest grade must always start at 0
        findViewById<View>(AppIds.ViewIds.layout_grade_f).findViewById<EditText>(AppIds.ViewIds.et_min)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // A value above 0 is replaced with "0". That setText re-enters this callback with
                // 0, which passes neither check, so it stops there.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.toString().isEmpty()) {
                        showToast("Value cant be empty")
                    } else if (s.toString().toInt() > 0) {
                        findViewById<View>(AppIds.ViewIds.layout_grade_f).findViewById<EditText>(AppIds.ViewIds.et_min)
                            .setText("0")
                        showToast("Value must be 0")
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        findViewById<Button>(AppIds.ViewIds.btn_done).setOnClickListener {
            submitGrades()
        }
    }

    /**
     * Builds a watcher for grades A to E (indices 0..4) that validates on every change. The
     * captured index tells validateInput which min/max pair to check.
     */
    private fun createMinWatcher(index: Int) = object : TextWatcher {
        override fun beforeTextChanged(seq: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(seq: CharSequence, start: Int, before: Int, count: Int) =
            validateInput(seq.toString(), index)

        override fun afterTextChanged(seq: Editable) = Unit
    }

    /**
     * Example: B at index 1 with max 80. Typing 70 gives 70 < 80, so the mins of C to F are
     * re-enabled (stopping at any that holds 0) and C's max becomes 70. Typing 90 clears B's min
     * and marks it with an error. A min of 0 makes this grade the lowest in use: the mins and
     * maxes of every grade below are cleared and disabled, and the next grade's max is blanked.
     */
    private fun validateInput(text: String, index: Int) {
        if (text.isEmpty()) {
            showToast("Value cant be empty")
        } else if (text.toInt() == 0) {
            disableMinRange(index, 5)
            disableMaxRange(index, 5)
            propagateToNext("", index)
        } else {
            if (maxInputs[index].text.toString().isNotEmpty() && minInputs[index].text.toString().isNotEmpty()) {
                if(minInputs[index].text.toString().toInt() < maxInputs[index].text.toString().toInt()) {
                    enableMinRange(index, 5)
                    propagateToNext(text, index)
                } else {
                    minInputs[index].text.clear()
                    minInputs[index].setError("Value cant be greater than max value", AppUtils.loadDrawable(R.drawable.ic_error_red, this))
                }
            } else {
                // When either field of this grade is empty, the min is accepted without the
                // min-below-max check.
                enableMinRange(index, 5)
                propagateToNext(text, index)
            }
        }
    }

    // The next lower grade's max follows this grade's min
    private fun propagateToNext(text: String, index: Int) {
        // If the lower grade's existing min is now above its new max, the error is shown on this
        // grade's min, the field being edited. For example, typing 60 for B while C's min is 65
        // marks B's min.
        maxInputs[index + 1].setText(text)
        if (minInputs[index + 1].text.toString().isNotEmpty() && minInputs[index + 1].text.toString().toInt() > maxInputs[index + 1].text.toString().toInt()) {
            minInputs[index].setError("Value cant be greater than max value", AppUtils.loadDrawable(R.drawable.ic_error_red, this))
            showToast("Value cant be greater than max")
        }
    }

    /**
     * Clears and disables min fields from index from+1 through to. Index from itself is left
     * alone, so A's min (index 0) is never disabled here. Clearing a field whose watcher is
     * attached fires its onTextChanged with empty text.
     */
    private fun disableMinRange(from: Int, to: Int) {
        val start = from + 1
        for (i in minInputs.indices) {
            val et = minInputs[i]
            if (start <= i && to >= i) {
                et.text?.clear()
                et.isEnabled = false
            }
        }
    }

    /**
     * Applies the same range rule as disableMinRange to the max fields.
     */
    private fun disableMaxRange(from: Int, to: Int) {
        val start = from + 1
        for (i in maxInputs.indices) {
            val et = maxInputs[i]
            if (start <= i && to >= i) {
                et.setText("")
                et.isEnabled = false
            }
        }
    }

    /**
     * Re-enables mins from from+1 through to, walking downward. A field already holding 0 is
     * treated as the lowest grade: everything below it is disabled and the walk stops, leaving
     * that field's own enabled state unchanged.
     */
    private fun enableMinRange(from: Int, to: Int) {
        val start = from + 1
        for (i in minInputs.indices) {
            val et = minInputs[i]
            if (start <= i && to >= i) {
                if (et.text.toString().isNotEmpty() && et.text.toString().toInt() == 0) {
                    disableMinRange(i, 5)
                    return
                }
                et.isEnabled = true
            }
        }
    }

    /**
     * Walks from F (index 5) up to A, skipping grades whose min is disabled. Each enabled grade
     * needs both values, a min below its max, and a max equal to the min of the grade above. The
     * first failure shows a toast and ends the walk, so nothing is sent. Example: A 80–100 and B
     * 60–80, with C to F disabled: B passes (max 80 equals A's min 80), then A is added and the
     * request goes out.
     */
    private fun submitGrades() {
        gradesJson = JsonObject()
        for (index in maxInputs.indices.reversed()) {
            if (minInputs[index].isEnabled) {
                if (minInputs[index].text.toString().isEmpty() || maxInputs[index].text.toString().isEmpty()) {
                    showToast("Value cant be empty")
                    return
                } else {
                    println(index)
                    val minValue = minInputs[index].text.toString().toInt()
                    val maxValue = maxInputs[index].text.toString().toInt()
                    if (minValue >= maxValue) {
                        showToast("Min value can't be greater than Max")
                        return
                    }
                    if (index != 0) {
                        if (minInputs[index - 1].text.toString().isNotEmpty()) {
                            if (maxValue != minInputs[index - 1].text.toString().toInt()) {
                                showToast("Values should be Continous")
                                return
                            } else {
                                putGrade(index, minValue, maxValue)
                            }
                        } else {
                            // This branch shows a toast without returning, so the walk goes on
                            // without adding this grade.
                            showToast("Min value cant be empty")
                        }
                    } else {
                        putGrade(index, minValue, maxValue)
                    }
                }
            }
        }
    }

    /**
     * Maps index 0..5 to keys A..F in gradesJson; an index outside that range adds nothing.
     */
    private fun putGrade(index: Int, minValue: Int, maxValue: Int) {
        val value = JsonObject().apply {
            addProperty("min", minValue)
            addProperty("max", maxValue)
        }
        when (index) {
            // Grade A comes last, so the complete set is sent here
            0 -> {
                gradesJson?.add("A", value)
                // Wraps the collected grades under a "grades" key, so the body holds only the
                // enabled grades that passed submitGrades.
                val body = JsonObject().apply { add("grades", gradesJson) }
                presenter.updateGrades(body)
            }
            1 -> gradesJson?.add("B", value)
            2 -> gradesJson?.add("C", value)
            3 -> gradesJson?.add("D", value)
            4 -> gradesJson?.add("E", value)
            5 -> gradesJson?.add("F", value)
        }
    }

    /**
     * Fills the fields from F upward. F's min is forced to 0, and A gets only its min, its max
     * staying at the fixed 100. A grade with a stored min of 0 clears and disables every min below
     * it; filling in this order applies that clear after the lower grades were written, so they do
     * not overwrite it.
     */
    override fun showGrades(grades: GradingSetting) {
        grades.gradeF?.let {
            minInputs[5].setText("0")
            maxInputs[5].setText(it.max.toString())
        }

        grades.gradeE?.let {
            minInputs[4].setText(it.min.toString())
            maxInputs[4].setText(it.max.toString())
            disableMinIfZero(it.min, 4)
        }
        grades.gradeD?.let {
            minInputs[3].setText(it.min.toString())
            maxInputs[3].setText(it.max.toString())
            disableMinIfZero(it.min, 3)
        }
        grades.gradeC?.let {
            minInputs[2].setText(it.min.toString())
            maxInputs[2].setText(it.max.toString())
            disableMinIfZero(it.min, 2)
        }
        grades.gradeB?.let {
            minInputs[1].setText(it.min.toString())
            maxInputs[1].setText(it.max.toString())
            disableMinIfZero(it.min, 1)
        }
        grades.gradeA?.let {
            minInputs[0].setText(it.min.toString())
            disableMinIfZero(it.min, 0)
        }
        attachListeners()
    }

    /**
     * A null min leaves the fields as they are.
     */
    private fun disableMinIfZero(integer: Int?, index: Int) {
        integer?.let {
            if (it == 0) {
                disableMinRange(index, 5)
            }
        }
    }

    /**
     * Presenter callback after updateGrades; it leaves the screen.
     */
    override fun onGradesUpdated() {
        onBackPressed()
    }

    /**
     * Returns null, since this screen works through the presenter rather than a view model.
     */
    override fun getViewModel(): BaseViewModel? = null
}
