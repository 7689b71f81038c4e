#!/usr/bin/env python3
"""Developer tool: adds to ActivityComponent and ComponentBuilder the inject entries of the coupon screens that
build/left-out.txt still keeps out (they need tutor.home.HomeActivity, utils.DeeplinkRouter and the videostore
OnlineBatchDetailActivity). Run once from the project root when those compile, then drop the coupon lines
from the left-out list and move src/test/pending/co/valmera/app/coupons/*.java to src/test/java. Usage: build/coupons_di.py"""
P='co.valmera.app.ui.tutor.couponManagement.'
std=[('couponListing','CouponListing','CouponListingView'),('couponCourseDetails','CouponCourseDetails','CouponCourseDetailsView2'),
     ('couponCreationDiscountType','CouponCreateDiscountType','CouponCreateView')]
alt=[('couponSelectedCourses','CouponSelectedCourses','CouponSelectedCoursesView'),('couponStudentDetails','CouponStudentDetails','CouponStudentDetailsView'),
     ('couponStudentSelection','CouponStudentSelection','StudentSelectionView')]
manual=[('coupondetails','CouponDetails','CouponDetailsPresenterImpl','CouponDetailsView'),('createCoupon','CreateCoupon','CreateCouponPresenter','CreateCouponMvpView')]
d='src/main/java/co/valmera/app/di/component/'
s=open(d+'ActivityComponent.java').read()
i=s.rstrip().rfind('}')
allc=[(a,b) for a,b,*_ in std+alt+manual]
s=s[:i]+''.join(f'\n    void inject({P}{pk}.{c} activity);\n' for pk,c in allc)+'}\n'
open(d+'ActivityComponent.java','w').write(s)
s=open(d+'ComponentBuilder.java').read()
marker='  public static final class Builder {'
code=''
def fac(pk,c,v):
    fname={'CouponCreateDiscountType':'CouponCreateDiscountType','CouponStudentSelection':'CouponStudentSelection'}.get(c,c)
    return f'() -> {P}{pk}.{fname}PresenterFactory.<{P}{pk}.{v}>create(dataManagerProvider, schedulerProvider, compositeDisposableProvider).get()'
for pk,c,v in std:
    extra=', () -> new co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment()' if c=='CouponCreateDiscountType' else ''
    code+=f'''  @Override
  public void inject({P}{pk}.{c} activity) {{
    {P}{pk}.{c}MembersInjector.create(dataManagerProvider, schedulerProvider, viewModelFactoryProvider, uxCamTrackerProvider,
        {fac(pk,c,v)}{extra}).injectMembers(activity);
  }}

'''
for pk,c,v in alt:
    code+=f'''  @Override
  public void inject({P}{pk}.{c} activity) {{
    {P}{pk}.{c}MembersInjector.create(uxCamTrackerProvider,
        {fac(pk,c,v)},
        schedulerProvider, dataManagerProvider, viewModelFactoryProvider).injectMembers(activity);
  }}

'''
for pk,c,impl,v in manual:
    code+=f'''  @Override
  public void inject({P}{pk}.{c} activity) {{
    inject((BaseActivity) activity);
    activity.presenter = new {P}{pk}.{impl}<{P}{pk}.{v}>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }}

'''
s=s.replace(marker,code+marker,1)
open(d+'ComponentBuilder.java','w').write(s)
