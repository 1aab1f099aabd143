/*
 * Tests of LoginPresenter against the backend replacement. The anonymous LoginView records the
 * login answer and the error message into fields that the tests await. The call helper runs any
 * other API observable through a presenter's addSubscription and waits until it succeeds or
 * finishes. The expired-session test registers an observer with LoginObserverService to catch the
 * request code that a rejected session produces.
 */
package com.selmenix.herowang.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.login_observe.LoginObserverService;
import com.selmenix.herowang.presenter.login.LoginPresenter;
import com.selmenix.herowang.presenter.login.LoginView;
import com.selmenix.herowang.resp.LoginResp;
import com.selmenix.herowang.resp.RefreshRes;
import com.selmenix.herowang.resp.SuccessResp;
import com.selmenix.herowang.resp.UploadResp;
import com.selmenix.herowang.utils.UserInforUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private LoginResp loggedIn;
    private String error;

    /**
     * Only onSuccess and showErrorMessage record anything; onSuccess also applies initPermissions,
     * so UserInforUtils holds the session that later requests send.
     */
    private final LoginView view = new LoginView() {
        @Override
        public void onSuccess(LoginResp loginResp) {
            // what PhoneLoginActivity does with the answer
            UserInforUtils.initPermissions(loginResp.getResult());
            loggedIn = loginResp;
        }

        @Override
        public void onRefreshSuccess(RefreshRes resp) {
        }

        @Override
        public void onUploadLogSuccess(SuccessResp resp) {
        }

        @Override
        public void showErrorMessage(String msg) {
            error = msg;
        }

        @Override
        public void showNetWorkError() {
        }

        @Override
        public void showLoadingDialog(String msg) {
        }

        @Override
        public void hideLoadingDialog() {
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void hideLoadingView() {
        }

        @Override
        public void showEmptyView(int icon, int text, int btn) {
        }
    };

    @Before
    public void setUp() throws Exception {
        TestServer.backend();
    }

    /**
     * Returns the model on success, or null when the call finished without one; a failure message
     * lands in failure[0] while the result stays null.
     */
    private <M> M call(Observable<M> request, final String[] failure) throws Exception {
        final Object[] answer = new Object[1];
        new LoginPresenter(view).addSubscription(request, new ApiCallback<M>() {
            @Override
            public void onFailure(String msg) {
                failure[0] = msg;
            }

            @Override
            public void onSuccess(M model) {
                answer[0] = model;
            }

            @Override
            public void onFinish() {
                // onFinish leaves a String marker so await ends even when neither onSuccess nor
                // onFailure ran, while a model already set is kept. Example: an expired session
                // gives no model and no failure, so answer[0] becomes "finished" and call returns
                // null.
                answer[0] = answer[0] == null ? "finished" : answer[0];
            }
        });
        TestServer.await(() -> answer[0] != null);
        // The String marker is how a call that finished without a model is told apart from a
        // success; the cast to M is unchecked.
        return answer[0] instanceof String ? null : (M) answer[0];
    }

    @Test
    public void rightPasswordStoresTheLoginAndLaterCallsCarryTheSession() throws Exception {
        new LoginPresenter(view).postLoginPhone("13800000001", "123456");
        TestServer.await(() -> loggedIn != null);

        assertNull(error);
        // The session id kept in UserInforUtils must equal the one in the login answer, which
        // shows that onSuccess stored it.
        assertEquals(loggedIn.getResult().getSession().getId(), UserInforUtils.getSessionId());
        assertEquals("全功能小店", UserInforUtils.getUserInfo().getName());

        String[] failure = new String[1];
        // This upload-token request runs after login, so getting a bucket back shows the request
        // carried the stored session.
        UploadResp token = call(APIService.postDashboardUploadFile("course-img", "cover.png", 10), failure);
        assertNull(failure[0]);
        assertEquals("media", token.getResult().getBucket());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        new LoginPresenter(view).postLoginPhone("13800000001", "nope");
        TestServer.await(() -> error != null);

        assertEquals("用户名或密码错误", error);
        assertNull(loggedIn);
    }

    @Test
    public void expiredSessionAsksForLoginAgain() throws Exception {
        final int[] code = new int[1];
        // The observer keeps the request code of each notification; 2500 is the code the test
        // expects for an expired session.
        IObserver<String> observer = (data, type, requestCode) -> code[0] = requestCode;
        LoginObserverService.getInstance().registerObserver(observer);
        try {
            String[] failure = new String[1];
            // Without a login in this test, the request is expected to end with no model and no
            // failure message, reporting only through the observer.
            UploadResp token = call(APIService.postDashboardUploadFile("course-img", "cover.png", 10), failure);
            assertNull(token);
            assertNull(failure[0]);
            assertEquals(2500, code[0]);
        } finally {
            // Unregistering in finally keeps the observer out of the singleton service once this
            // test ends.
            LoginObserverService.getInstance().unRegisterObserver(observer);
        }
    }
}
