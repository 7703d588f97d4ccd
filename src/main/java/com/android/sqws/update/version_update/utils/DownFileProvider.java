/*
 * Empty FileProvider subclass; all its behavior is inherited from FileProvider.
 */
package com.android.sqws.update.version_update.utils;

import androidx.core.content.FileProvider;

public class DownFileProvider extends FileProvider {
}
