// Stand-in for the Qupai SDK's PerSessionClient (com.duanqu.qupai.engine.session): the dagger
// scope of one session client.
package com.duanqu.qupai.engine.session;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerSessionClient {
}
