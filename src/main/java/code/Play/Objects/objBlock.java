/*
 * Plain record of one grid cell: its row and column, its center box and the block data placed in
 * it.
 */
package code.Play.Objects;

public class objBlock {

    public int Row;
    public int Column;
    public int CenterX;
    public int CenterY;
    public int CenterW;
    public int CenterH;
    public objBlockData pData;
}
