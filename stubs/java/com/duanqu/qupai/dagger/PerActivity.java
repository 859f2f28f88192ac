// Stand-in for the Qupai SDK's PerActivity (com.duanqu.qupai.dagger): the dagger scope of one
// screen.
package com.duanqu.qupai.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
