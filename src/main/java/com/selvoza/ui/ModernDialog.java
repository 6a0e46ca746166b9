/*
 * Builds and shows dark-themed modal Swing dialogs for a launcher: a connection error, a
 * monitoring consent prompt, an administrator welcome, a reconnection notice and a generic error.
 * Each public method follows the same sequence. createDialog gives an undecorated modal dialog and
 * createPanel a padded vertical panel. Titles, wrapped messages and custom-painted buttons from
 * the other helpers are stacked between rigid spacers, then the dialog is sized, centred on the
 * parent and shown. Because the dialogs are modal, setVisible(true) blocks until a button disposes
 * the dialog, which is how showMonitoringConsent can return the user's choice.
 */
package com.selvoza.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Has only static members, so the dialogs are shown without creating an instance.
 */
public class ModernDialog {
    
    // Colores del tema oscuro
    private static final Color BG = new Color(17, 22, 28);
    private static final Color TEXT = new Color(201, 209, 217);
    /**
     * Used for the one-pixel window outline, the shield fill, and the exit and acknowledge
     * buttons.
     */
    private static final Color ACCENT = new Color(233, 69, 96);
    private static final Color GREEN = new Color(46, 160, 67);
    private static final Color RED = new Color(248, 81, 73);
    private static final Color BLUE = new Color(88, 166, 255);
    private static final Color YELLOW = new Color(210, 153, 29);
    
    /**
     * Paints a 50x50 translucent ARGB image, so the corners outside the polygon stay transparent
     * when the icon sits on the dark panel.
     */
    private static Image createShieldImage() {
        BufferedImage img = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = img.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        // Six vertices trace a shield: a top point at (25,3), straight sides from y=10 to y=30,
        // and a bottom tip at (25,47).
        int[] xPoints = {25, 44, 44, 25, 6, 6};
        int[] yPoints = {3, 10, 30, 47, 30, 10};
        
        g2.setColor(ACCENT);
        g2.fillPolygon(xPoints, yPoints, xPoints.length);
        // The outline is drawn after the fill so the 2-pixel darker stroke sits on top of the
        // polygon's edge.
        g2.setColor(ACCENT.darker());
        g2.setStroke(new BasicStroke(2));
        g2.drawPolygon(xPoints, yPoints, xPoints.length);
        
        g2.setColor(Color.WHITE);
        g2.setFont(new Font("Arial", Font.BOLD, 22));
        g2.drawString("V", 14, 35);
        
        // Releases the graphics context; the image keeps what was painted.
        g2.dispose();
        return img;
    }
    
    // === DIALOGO: SIN CONEXION ===
    public static void showConnectionError(JFrame parent, String serverUrl) {
        JDialog dialog = createDialog(parent, "Sin Conexion");
        JPanel panel = createPanel();
        
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        panel.add(createTitle("No se pudo conectar al servidor"));
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        
        // serverUrl is concatenated into the text, so a null argument appears as the word null.
        String msg = "El launcher no puede comunicarse con el servidor.\n\n" +
                    "Verifica:\n" +
                    "   " + serverUrl + " esta activo\n" +
                    "   Tu conexion a Internet funciona\n" +
                    "   No hay firewall bloqueando\n\n" +
                    "El launcher lo intentara de nuevo.";
        panel.add(createMessage(msg));
        
        panel.add(Box.createRigidArea(new Dimension(0, 20)));
        
        JButton btnOk = createButton("Reintentar Ahora", GREEN);
        // The button only disposes the dialog, which ends the blocking setVisible call and returns
        // control to the caller.
        btnOk.addActionListener(e -> dialog.dispose());
        panel.add(btnOk);
        
        dialog.add(panel);
        dialog.setSize(450, 380);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
    
    // === DIALOGO: CONSENTIMIENTO ===
    public static boolean showMonitoringConsent(JFrame parent) {
        JDialog dialog = createDialog(parent, "Aviso Importante");
        // This repeats the modality already set in createDialog; modality is what lets the result
        // be read after setVisible returns.
        dialog.setModal(true);
        JPanel panel = createPanel();
        
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        
        JLabel icon = new JLabel(new ImageIcon(createShieldImage()));
        icon.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        panel.add(icon);
        
        panel.add(Box.createRigidArea(new Dimension(0, 15)));
        panel.add(createTitle("Sistema Anti-Trampas Activo"));
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        
        String msg = "Para mantener un juego limpio, este servidor:\n\n" +
            "Toma capturas de tu pantalla\n" +
            "Verifica que no haya trampas\n" +
            "Envia reportes al administrador\n\n" +
            "Solo el administrador ve tus datos.";
        panel.add(createMessage(msg));
        
        panel.add(Box.createRigidArea(new Dimension(0, 15)));
        
        JCheckBox check = new JCheckBox("Entiendo y acepto el monitoreo");
        check.setFont(new Font("Segoe UI", Font.PLAIN, 13));
        check.setForeground(TEXT);
        check.setBackground(BG);
        check.setFocusPainted(false);
        check.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        panel.add(check);
        
        panel.add(Box.createRigidArea(new Dimension(0, 15)));
        
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 0));
        btnPanel.setOpaque(false);
        
        JButton btnYes = createButton("Aceptar y Jugar", GREEN);
        // Accept starts disabled and follows the checkbox state, so unticking the box disables it
        // again.
        btnYes.setEnabled(false);
        check.addActionListener(e -> btnYes.setEnabled(check.isSelected()));
        
        JButton btnNo = createButton("Salir", ACCENT);
        
        // A one-element array lets the listener lambdas, which may only capture effectively final
        // variables, write the outcome.
        boolean[] result = {false};
        
        btnYes.addActionListener(e -> { result[0] = true; dialog.dispose(); });
        btnNo.addActionListener(e -> { result[0] = false; dialog.dispose(); });
        
        btnPanel.add(btnYes);
        btnPanel.add(btnNo);
        panel.add(btnPanel);
        
        dialog.add(panel);
        dialog.setSize(480, 480);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        
        // Read only after the modal dialog has closed; it stays false unless the accept button's
        // listener ran.
        return result[0];
    }
    
    // === DIALOGO: ADMINISTRADOR ===
    public static void showAdminWelcome(JFrame parent, String username) {
        JDialog dialog = createDialog(parent, "Administrador");
        JPanel panel = createPanel();
        
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        
        JLabel icon = new JLabel(new ImageIcon(createShieldImage()));
        icon.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        panel.add(icon);
        
        panel.add(Box.createRigidArea(new Dimension(0, 15)));
        
        JLabel title = createTitle("Bienvenido, " + username + "!");
        // Overrides the TEXT colour that createTitle set, so only this title is yellow.
        title.setForeground(YELLOW);
        panel.add(title);
        
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        
        String msg = "Has iniciado como Administrador.\n\n" +
            "Juega normalmente\n" +
            "Monitoreo DESACTIVADO\n" +
            "Sin capturas de pantalla\n" +
            "Sin revision de procesos";
        panel.add(createMessage(msg));
        
        panel.add(Box.createRigidArea(new Dimension(0, 20)));
        
        JButton btnOk = createButton("Jugar", GREEN);
        btnOk.addActionListener(e -> dialog.dispose());
        panel.add(btnOk);
        
        dialog.add(panel);
        dialog.setSize(400, 420);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
    
    // === DIALOGO: RECONECTADO ===
    public static void showReconnected(JFrame parent) {
        JDialog dialog = createDialog(parent, "Reconectado");
        JPanel panel = createPanel();
        
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        panel.add(createTitle("Conexion Restablecida!"));
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        
        String msg = "El launcher se ha conectado correctamente.\n\n" +
            "Ya puedes jugar con normalidad.";
        panel.add(createMessage(msg));
        
        panel.add(Box.createRigidArea(new Dimension(0, 20)));
        
        JButton btnOk = createButton("Jugar", GREEN);
        btnOk.addActionListener(e -> dialog.dispose());
        panel.add(btnOk);
        
        dialog.add(panel);
        dialog.setSize(380, 280);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
    
    // === DIALOGO: ERROR ===
    public static void showError(JFrame parent, String title, String message) {
        // The title is also passed as the window title, which an undecorated dialog does not
        // display, so the red label repeats it.
        JDialog dialog = createDialog(parent, title);
        JPanel panel = createPanel();
        
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        
        JLabel titleLabel = createTitle(title);
        titleLabel.setForeground(RED);
        panel.add(titleLabel);
        
        panel.add(Box.createRigidArea(new Dimension(0, 10)));
        panel.add(createMessage(message));
        
        panel.add(Box.createRigidArea(new Dimension(0, 20)));
        
        JButton btnOk = createButton("Entendido", ACCENT);
        btnOk.addActionListener(e -> dialog.dispose());
        panel.add(btnOk);
        
        dialog.add(panel);
        dialog.setSize(400, 300);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
    
    // === HELPERS ===
    
    private static JDialog createDialog(JFrame parent, String title) {
        // The true argument makes every dialog built here modal to the parent frame.
        JDialog dialog = new JDialog(parent, title, true);
        dialog.setUndecorated(true);
        dialog.getRootPane().setBorder(BorderFactory.createLineBorder(ACCENT, 1));
        // Swing accepts a translucent window background only on an undecorated window, so this
        // call must come after setUndecorated. The opaque BG panel then covers the content area.
        dialog.setBackground(new Color(0, 0, 0, 0));
        return dialog;
    }
    
    private static JPanel createPanel() {
        JPanel panel = new JPanel();
        // BoxLayout must be given the same container it lays out, which is why the panel is
        // created before its layout.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBackground(BG);
        panel.setBorder(new EmptyBorder(25, 30, 25, 30));
        return panel;
    }
    
    private static JLabel createTitle(String text) {
        // CENTER aligns the text inside the label, while setAlignmentX below centres the label
        // itself in the vertical BoxLayout column.
        JLabel label = new JLabel(text, SwingConstants.CENTER);
        label.setFont(new Font("Segoe UI", Font.BOLD, 16));
        label.setForeground(TEXT);
        label.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        return label;
    }
    
    private static JTextArea createMessage(String text) {
        // A non-editable, non-focusable text area is used as a multi-line label. Word wrapping
        // breaks long lines at spaces within the panel width, and the explicit newlines in the
        // messages still start new lines.
        JTextArea area = new JTextArea(text);
        area.setFont(new Font("Segoe UI", Font.PLAIN, 13));
        area.setForeground(new Color(139, 148, 158));
        area.setBackground(BG);
        area.setEditable(false);
        area.setFocusable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        return area;
    }
    
    private static JButton createButton(String text, Color bg) {
        // An anonymous subclass captures bg, so each button keeps its own base colour for every
        // repaint.
        JButton button = new JButton(text) {
            @Override
            protected void paintComponent(Graphics g) {
                // Draws on a copy of the graphics context so the hint, colour and font changes do
                // not leak into later painting.
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // Pressed wins over hover: a pressed button is darkened twice, a hovered one is
                // brightened, and otherwise the base colour is used.
                if (getModel().isPressed()) 
                    g2.setColor(bg.darker().darker());
                else if (getModel().isRollover()) 
                    g2.setColor(bg.brighter());
                else 
                    g2.setColor(bg);
                // Width and height are reduced by one so the rounded rectangle's right and bottom
                // edges fall inside the component bounds.
                g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);
                g2.setFont(new Font("Segoe UI", Font.BOLD, 14));
                g2.setColor(Color.WHITE);
                FontMetrics fm = g2.getFontMetrics();
                // Centres the label text. With the 180x45 preferred size, a text width of 100, an
                // ascent of 15 and a descent of 4, x = (180-100)/2 = 40 and the baseline is y =
                // (45+15-4)/2 = 28.
                int x = (getWidth() - fm.stringWidth(getText())) / 2;
                int y = (getHeight() + fm.getAscent() - fm.getDescent()) / 2;
                g2.drawString(getText(), x, y);
                g2.dispose();
            }
            
            @Override
            public Dimension getPreferredSize() { 
                // A fixed preferred size, which the FlowLayout in the consent dialog uses
                // directly.
                return new Dimension(180, 45); 
            }
        };
        // paintComponent fills the whole component and centres the text on its full size, so these
        // insets do not shift what is drawn.
        button.setBorder(new EmptyBorder(12, 25, 12, 25));
        // Stops the look and feel from painting its own background over the custom rounded
        // rectangle.
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        // An unbounded maximum width lets BoxLayout stretch single buttons across the panel, while
        // the height stays capped at 45.
        button.setMaximumSize(new Dimension(Integer.MAX_VALUE, 45));
        // Rollover must be enabled for the model's isRollover to report hovering in
        // paintComponent.
        button.setRolloverEnabled(true);
        return button;
    }
}
