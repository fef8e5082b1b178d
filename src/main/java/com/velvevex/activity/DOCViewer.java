package com.velvevex.activity;

/** The viewer of PDF files. */
public class DOCViewer extends FilesViewActivity {
}
