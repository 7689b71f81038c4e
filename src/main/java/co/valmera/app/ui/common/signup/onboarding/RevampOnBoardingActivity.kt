/*
 * Shows a role-specific onboarding pager and then hands off to a signup screen. onCreate reads the
 * user role from the launching intent, builds the binding, and calls setupViewPager. That method
 * picks the heading, subheading and image lists for the role and adds a page listener that keeps
 * the texts and buttons in step with the current page. setupClickListeners then wires the buttons.
 * setupViewPager must run before any button press, because moveToNextPage and the page listener
 * use pagerAdapter with !!. openSignUp reuses the incoming intent to open the next screen.
 */
package co.valmera.app.ui.common.signup.onboarding

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import co.valmera.app.databinding.ActivityNewOnboardingBinding
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.ui.common.registrationtutor.AfterTutorSignupActivity
import co.valmera.app.ui.common.signup.SignUpActivityV2
import co.valmera.app.ui.common.utils.adapter.OnboardingPagerAdapter
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R

/**
 * Example :
 *     val intent = Intent(this, RevampOnBoardingActivity::class.java)
 *     intent.putExtra("param_type", AppHelper.UserRole.STUDENT.value)
 */

class RevampOnBoardingActivity : BaseActivity() {

    /**
     * Image order must match the order of the heading and subheading string arrays, because all
     * three are read by the same pager position.
     */
    companion object {
        fun getStudentImages(): ArrayList<Int> {
            val images = arrayListOf<Int>()
            images.add(R.drawable.consuming)
            images.add(R.drawable.chatannouncements)
            images.add(R.drawable.store)
            images.add(R.drawable.testanalysis)
            return images
        }

        fun getParentImages(): ArrayList<Int> {
            val images = arrayListOf<Int>()
            images.add(R.drawable.consuming)
            images.add(R.drawable.chatannouncements)
            images.add(R.drawable.parentfees)
            images.add(R.drawable.testanalysis)
            return images
        }
    }

    private var pagerAdapter: OnboardingPagerAdapter? = null
    /**
     * Holds the role value from the intent; it decides both the page content and the signup screen
     * opened at the end.
     */
    private var type: Int = 0
    private var binding: ActivityNewOnboardingBinding ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent has no "param_type" extra, the role falls back to student.
        type = this.intent.getIntExtra("param_type", AppHelper.UserRole.STUDENT.value)
        binding = ActivityNewOnboardingBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // setupViewPager runs first so that pagerAdapter is assigned before any click can reach
        // moveToNextPage.
        setupViewPager()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding?.nextButton?.setOnClickListener {
            moveToNextPage()
        }

        binding?.skipButton?.setOnClickListener {
            // Jumps straight to index 3, the last page of the four-image lists above; the page
            // listener then shows the get-started button.
            binding?.viewPager?.currentItem = 3
        }

        binding?.getStartedButton?.setOnClickListener {
            openSignUp()
        }
    }

    private fun setupViewPager() {
        val headingSource: ArrayList<String>
        val subHeadingSource: ArrayList<String>
        val imageSource: ArrayList<Int>

        // Every role other than student, including tutor, gets the parent content.
        if (type == AppHelper.UserRole.STUDENT.value) {
            headingSource = ArrayList(listOf(*resources.getStringArray(R.array.onboarding_revamp_text_student)))
            subHeadingSource =
                ArrayList(listOf(*resources.getStringArray(R.array.onboarding_revamp_sub_text_student)))
            imageSource = getStudentImages()
        } else {
            headingSource = ArrayList(listOf(*resources.getStringArray(R.array.onboarding_revamp_text_parent)))
            subHeadingSource =
                ArrayList(listOf(*resources.getStringArray(R.array.onboarding_revamp_sub_text_parent)))
            imageSource = getParentImages()
        }

        pagerAdapter = OnboardingPagerAdapter(this, imageSource)
        binding?.viewPager?.adapter = pagerAdapter
        binding?.pageIndicator?.setViewPager(binding?.viewPager)

        binding?.nextButton?.setOnClickListener {
            moveToNextPage()
        }

        // The page listener is added only further down, so the first page's texts are set here
        // directly.
        binding?.titleText?.text = headingSource[0]
        binding?.subtitleText?.text = subHeadingSource[0]
        binding?.viewPager?.setCurrentItem(0, true)

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Button visibility is checked again on each scroll callback, so the buttons follow
            // the page as it moves.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Only the last page shows the get-started button instead of next/skip
                if (position == pagerAdapter!!.count - 1) {
                    binding?.nextButton?.visibility = View.GONE
                    binding?.skipButton?.visibility = View.GONE
                    binding?.getStartedButton?.visibility = View.VISIBLE
                } else {
                    binding?.nextButton?.visibility = View.VISIBLE
                    binding?.skipButton?.visibility = View.VISIBLE
                    binding?.getStartedButton?.visibility = View.GONE
                }
            }

            override fun onPageSelected(position: Int) {
                // Indexes the string arrays by pager position, so each array needs at least as
                // many entries as there are images.
                binding?.titleText?.text = headingSource[position]
                binding?.subtitleText?.text = subHeadingSource[position]
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun moveToNextPage() {
        val vp = binding?.viewPager ?: return
        // Relies on setupViewPager having already assigned the adapter.
        val adapter = pagerAdapter!!

        val lastIndex = adapter.count - 1

        // With four pages lastIndex is 3: from page 1 the pager moves to page 2, and on page 3 the
        // get-started button is shown instead.
        if (vp.currentItem < lastIndex) {
            vp.setCurrentItem(vp.currentItem + 1, true)
        } else {
            if(vp.currentItem == lastIndex){
                binding?.nextButton?.visibility = View.GONE
                binding?.skipButton?.visibility = View.GONE
                binding?.getStartedButton?.visibility = View.VISIBLE
            }
        }
    }



    private fun openSignUp() {
        // Retargets the same intent, so its extras, including "param_type", carry over to the
        // signup screen.
        val intent = this.intent
        if (type == AppHelper.UserRole.TUTOR.value) {
            intent.setClass(this, AfterTutorSignupActivity::class.java)
        } else {
            intent.setClass(this, SignUpActivityV2::class.java)
        }
        startActivity(intent)
        // Finishing removes onboarding from the back stack, so Back does not return here.
        finish()
    }

    /**
     * No view model backs this screen.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Returns null until onCreate has inflated the layout.
     */
    fun getBinding(): ActivityNewOnboardingBinding? {
        return binding
    }
}
