/*
 * Holds one scanned file's name, path, display date and size, and its type code. The type code is
 * the index used by MainConstant and FilesListActivity.
 */
package com.velvevex.model;

public class FileModel {
    private String name;
    private String path;
    private String modifiedDate;
    private String size;
    /**
     * 0 Word, 1 Excel, 2 PowerPoint, 3 PDF, 4 text.
     */
    private int fileType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /** A files list row. */
    @Override
    public String toString() {
        // ArrayAdapter uses this as the row text: the name, a line break, the date, three spaces,
        // then the size, for example "a.pdf\n<date>   3 B".
        return name + "\n" + modifiedDate + "   " + size;
    }
}
