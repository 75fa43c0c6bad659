package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.dao.ViewProfileCollectionItemDao;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

/**
 * Callback for the profile request. A successful response hands its body to the fragment, and a
 * failed one shows the error body as a toast.
 */
final class BookingFragment$1 implements f.d_2<ViewProfileCollectionItemDao> {
    final BookingFragment owner;

    BookingFragment$1(BookingFragment paramBookingFragment) {
        owner = paramBookingFragment;
    }

    public final void a(f.b_2<ViewProfileCollectionItemDao> paramCall, f.m<ViewProfileCollectionItemDao> paramResponse) {
        if (paramResponse.a.b()) {
            BookingFragment.access$6200(owner, paramResponse.b);
            return;
        }
        try {
            // Reading the error body can throw IOException. In that case nothing is shown, and the
            // exception is only printed.
            ThaiDialogUtils.showToast(paramResponse.c.e());
            return;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    public final void a(f.b_2<ViewProfileCollectionItemDao> paramCall, Throwable paramThrowable) {
        ThaiDialogUtils.showToast(paramThrowable.toString());
    }
}
