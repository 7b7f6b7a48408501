package com.hihonor.appmarketjointsdk.androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the Honor app-market SDK's copy of the androidx NonNull annotation (the SDK is not served). */
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
