/*
 * Stores a session client factory class and a session create info as intent extras, and later
 * rebuilds a VideoSessionClient from them. apply writes both under a key derived from the
 * SessionClientFactory class name. getInstance reads them back from the saved state bundle if
 * there is one, otherwise from the activity's intent extras. It then instantiates the factory by
 * reflection and asks it for a client.
 */
package com.duanqu.qupai.engine.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import dagger.Provides;

@dagger.Module
public class SessionClientActivityModule {

    @Provides @PerSessionClient
    VideoSessionClient provideSessionClient(final Activity activity, final Bundle savedInstanceState) {

        return getInstance(activity, savedInstanceState);
    }

    static VideoSessionClient getInstance(Activity activity, Bundle savedInstanceState) {

        // A non-null saved state takes precedence over the intent, even when it lacks the factory
        // key; in that case null is returned.
        Bundle extras = savedInstanceState;

        if(null == extras) {
            extras = activity.getIntent().getExtras();

            if(null == extras) {

                return null;
            }
        }

        final String _SERIAL_KEY = SessionClientFactory.class.getName();
        final Class<? extends SessionClientFactory> _Factory = (Class<? extends SessionClientFactory>) extras.getSerializable(_SERIAL_KEY);

        if(null == _Factory) {

            return  null;
        }

        final VideoSessionCreateInfo info = (VideoSessionCreateInfo) extras.getSerializable(_SERIAL_KEY + ".CREATE_INFO");

        final SessionClientFactory factory;
        try {

            // newInstance needs an accessible no-arg constructor. Any failure, including checked
            // reflection exceptions, is rethrown as an AssertionError.
            factory = _Factory.newInstance();

        } catch (Throwable t) {


            throw new AssertionError(t);
        }

        return factory.createSessionClient(activity, info);
    }

    public static Intent apply(Intent intent, VideoSessionClient client) {

        // Copies the client's own creator class and create info, so getInstance can rebuild an
        // equivalent client from this intent.
        return apply(intent, client.getCreator(), client.getCreateInfo());
    }

    public static Intent apply(Intent intent, Class<? extends SessionClientFactory> factory, VideoSessionCreateInfo createInfo) {

        final String _SERIAL_KEY = SessionClientFactory.class.getName();

        intent.putExtra(_SERIAL_KEY, factory);
        intent.putExtra(_SERIAL_KEY + ".CREATE_INFO", createInfo);

        return intent;
    }
}
