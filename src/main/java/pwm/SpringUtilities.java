package pwm;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Layout helper for panels that use a SpringLayout.
 */
public class SpringUtilities
{
  /**
   * Lays out the first rows * cols components of parent as a grid, filled row by row. Each
   * column is as wide as its widest cell and each row as high as its tallest cell, so the grid
   * takes no more room than its components need. The parent's size follows the grid.
   * @param parent container whose layout is a SpringLayout
   * @param rows number of rows
   * @param cols number of columns
   * @param initialX x of the first column
   * @param initialY y of the first row
   * @param xPad space between columns and after the last one
   * @param yPad space between rows and after the last one
   */
  public static void makeCompactGrid(Container parent, int rows, int cols,
                               int initialX, int initialY, int xPad, int yPad)
  {
    SpringLayout layout = (SpringLayout) parent.getLayout();

    // Columns: one shared width and x per column.
    Spring x = Spring.constant(initialX);
    for (int c = 0; c < cols; c++)
    {
      Spring width = Spring.constant(0);
      for (int r = 0; r < rows; r++)
        width = Spring.max(width, cell(layout, parent, r, c, cols).getWidth());
      for (int r = 0; r < rows; r++)
      {
        SpringLayout.Constraints cons = cell(layout, parent, r, c, cols);
        cons.setX(x);
        cons.setWidth(width);
      }
      x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
    }

    // Rows: one shared height and y per row.
    Spring y = Spring.constant(initialY);
    for (int r = 0; r < rows; r++)
    {
      Spring height = Spring.constant(0);
      for (int c = 0; c < cols; c++)
        height = Spring.max(height, cell(layout, parent, r, c, cols).getHeight());
      for (int c = 0; c < cols; c++)
      {
        SpringLayout.Constraints cons = cell(layout, parent, r, c, cols);
        cons.setY(y);
        cons.setHeight(height);
      }
      y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
    }

    SpringLayout.Constraints parentCons = layout.getConstraints(parent);
    parentCons.setConstraint(SpringLayout.EAST, x);
    parentCons.setConstraint(SpringLayout.SOUTH, y);
  }

  /**
   * @return the constraints of the component in the given cell
   */
  private static SpringLayout.Constraints cell(SpringLayout layout, Container parent,
                                               int row, int col, int cols)
  {
    Component c = parent.getComponent(row * cols + col);
    return layout.getConstraints(c);
  }
}
